<?php
// Replacement of the app's server: stores a device's push registration.
require __DIR__ . '/../db.php';
$stmt = $db->prepare('INSERT INTO registres (usuari, idreg) VALUES (?, ?)');
$usuari = isset($_POST['usuari']) ? $_POST['usuari'] : null;
$idreg = isset($_POST['idreg']) ? $_POST['idreg'] : '';
$stmt->bind_param('ss', $usuari, $idreg);
echo $stmt->execute() ? 'OK' : 'ERROR';

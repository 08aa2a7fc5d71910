<?php
// Replacement of the app's server: the map points as {"datos": [...]}.
require __DIR__ . '/../db.php';
header('Content-Type: application/json');
$datos = array();
$result = $db->query('SELECT Longitud, Latitud, Descripcio, Tipo FROM punts');
while ($row = $result->fetch_assoc()) {
    $datos[] = array('Longitud' => (float) $row['Longitud'], 'Latitud' => (float) $row['Latitud'],
        'Descripcio' => $row['Descripcio'], 'Tipo' => (int) $row['Tipo']);
}
echo json_encode(array('datos' => $datos));

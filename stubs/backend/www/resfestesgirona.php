<?php
// Replacement of the app's server: runs the posted query and answers its rows as a JSON array of
// objects keyed by the column names as the query writes them. A failed query answers the old PHP
// warning text, which the app tests for.
require __DIR__ . '/db.php';
$result = $db->query(isset($_POST['consulta']) ? $_POST['consulta'] : '');
if (!($result instanceof mysqli_result)) {
    echo 'Warning: mysql_fetch_assoc() expects parameter 1 to be resource, boolean given: ' . $db->error;
    exit;
}
$rows = array();
while ($row = $result->fetch_assoc()) {
    $rows[] = $row;
}
echo json_encode($rows);

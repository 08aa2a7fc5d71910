<?php
// Replacement of the app's server: the connection to the MariaDB that stubs/backend/start runs.
mysqli_report(MYSQLI_REPORT_OFF);
$db = new mysqli('localhost', 'root', '', 'festes', 0, getenv('FESTES_SOCKET'));
$db->set_charset('utf8mb4');

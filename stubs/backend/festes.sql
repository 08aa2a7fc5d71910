-- Schema and sample data of the replacement of the app's server. @base is the server's own URL.
DROP TABLE IF EXISTS configuracio, agenda, punts, registres;

CREATE TABLE configuracio (Versio INT NOT NULL);

-- IdAgenda is not unique: one row per photo, the extra photo rows with activa=0.
CREATE TABLE agenda (
  IdAgenda INT NOT NULL, Titular VARCHAR(200) NOT NULL, IdCategoria INT NOT NULL,
  TextHora VARCHAR(40) NOT NULL, Direccio VARCHAR(200) NOT NULL, PartDia INT NOT NULL,
  Dia INT NOT NULL, Mes INT NOT NULL, Ordre INT NOT NULL DEFAULT 0, HoraInici TIME NOT NULL,
  Descripcio TEXT NOT NULL, Fotoactiva INT NOT NULL DEFAULT 0, Video INT NOT NULL DEFAULT 0,
  Latitud DOUBLE NOT NULL, Longitud DOUBLE NOT NULL, IdReserva INT NOT NULL DEFAULT 0,
  activa INT NOT NULL DEFAULT 1, Foto VARCHAR(300) NOT NULL DEFAULT '', web VARCHAR(300) NOT NULL DEFAULT ''
);

CREATE TABLE punts (Longitud DOUBLE NOT NULL, Latitud DOUBLE NOT NULL, Descripcio VARCHAR(200) NOT NULL, Tipo INT NOT NULL);

CREATE TABLE registres (
  id INT AUTO_INCREMENT PRIMARY KEY, usuari VARCHAR(100), idreg VARCHAR(300) NOT NULL,
  creat TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
);

INSERT INTO configuracio VALUES (1);

INSERT INTO agenda (IdAgenda, Titular, IdCategoria, TextHora, Direccio, PartDia, Dia, Mes, Ordre, HoraInici,
  Descripcio, Fotoactiva, Video, Latitud, Longitud, IdReserva, activa, Foto) VALUES
(1, 'Pregó de les fires', 1, '20:00', 'Plaça del Vi', 1, 26, 10, 1, '20:00',
 'Obertura de les fires amb el pregó des del balcó de l''Ajuntament.\nAmb la cobla i els gegants.', 1, 1,
 41.98592, 2.82472, 0, 1, CONCAT(@base, 'imgapp/foto1.png')),
(1, 'Pregó de les fires', 1, '20:00', 'Plaça del Vi', 1, 26, 10, 1, '20:00', '', 1, 1, 41.98592, 2.82472, 0, 0,
 CONCAT(@base, 'imgapp/foto2.png')),
(1, 'Pregó de les fires', 1, '20:00', 'Plaça del Vi', 1, 26, 10, 1, '20:00', '', 1, 1, 41.98592, 2.82472, 0, 0,
 CONCAT(@base, 'imgapp/foto3.png')),
(2, 'Mercat de flors', 7, '10:00', 'La Rambla', 0, 26, 10, 1, '10:00', 'Flors', 0, 0, 41.98400, 2.82380, 0, 1, ''),
(3, 'Ballada de sardanes', 1, '18:00', 'Plaça Catalunya', 1, 27, 10, 1, '18:00',
 'Ballada de sardanes amb la cobla de la ciutat.', 0, 0, 41.98330, 2.82420, 0, 1, ''),
(4, 'Concert de rock', 4, '23:00', 'Parc de la Devesa', 2, 27, 10, 2, '23:00',
 'Concert a l''envelat de la Devesa amb grups del país.', 0, 1, 41.98750, 2.81600, 0, 1, ''),
(5, 'Cursa popular', 3, '9:30', 'Passeig de la Copa', 0, 28, 10, 1, '09:30',
 'Cursa de 5 i 10 quilòmetres oberta a tothom.', 0, 0, 41.98900, 2.81900, 0, 1, ''),
(6, 'Titelles per a la mainada', 2, '17:00', 'Plaça de la Independència', 1, 28, 10, 1, '17:00',
 'Espectacle de titelles per a tota la família.', 0, 0, 41.98450, 2.82220, 0, 1, ''),
(7, 'Teatre al carrer', 5, '22:00', 'Carrer Nou', 2, 31, 10, 1, '22:00',
 'Companyies de teatre de carrer omplen el centre.', 0, 0, 41.98500, 2.82000, 0, 1, ''),
(8, 'Exposició de fotografia', 6, '11:00', 'Casa de Cultura', 0, 1, 11, 1, '11:00',
 'Mostra de fotografies de les fires d''altres anys.', 0, 0, 41.98100, 2.82100, 0, 1, ''),
(9, 'Castell de focs', 8, '22:30', 'Riu Onyar', 2, 4, 11, 1, '22:30',
 'Castell de focs de cloenda de les fires.', 0, 0, 41.98600, 2.82600, 0, 1, '');

INSERT INTO punts VALUES
(2.82300, 41.98500, 'Punt d''informació', 0),
(2.82450, 41.98620, 'Lavabos Plaça del Vi', 1),
(2.81700, 41.98800, 'Lavabos Devesa', 1),
(2.82150, 41.98250, 'Aparcament Berenguer', 2),
(2.81950, 41.98050, 'Aparcament Pont de la Barca', 3),
(2.82050, 41.98380, 'Punt lila', 4),
(2.82550, 41.98700, 'Creu Roja', 5),
(2.82000, 41.98950, 'Atraccions', 6);

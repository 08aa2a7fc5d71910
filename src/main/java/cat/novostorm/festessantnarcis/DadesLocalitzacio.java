/*
 * Plain holder pairing a description with a latitude, longitude and integer type, all set by the
 * constructor.
 */
package cat.novostorm.festessantnarcis;

public class DadesLocalitzacio {
    String Descripcio;
    double Latitud;
    double Longitud;
    int Tipus;
    public DadesLocalitzacio(String descripcio,double latitud,double longitud,int tipus){

        Descripcio = descripcio;
        Latitud = latitud;
        Longitud = longitud;
        Tipus = tipus;
    }
}

/*
 * Plain holder for one agenda entry. The constructor sets seven fields; Descripcio, Latitud and
 * Longitud keep null and 0.0 until they are assigned directly.
 */
package cat.novostorm.festessantnarcis;

public class DadesAgenda {
    public DadesAgenda(String titular,String lloc,int idagenda,String hora,int FotoActiu, int VideoActiu,int idreserva){
        Titular = titular;
        Lloc = lloc;
        IdAgenda = idagenda;
        Hora = hora;
        this.FotoActiva = FotoActiu;
        this.VideoActiu = VideoActiu;
        this.IdReserva = idreserva;
    }
    String Titular;
    String Lloc;
    int IdAgenda;
    String Hora;
    String Descripcio;
    double Latitud;
    double Longitud;
    int FotoActiva;
    int VideoActiu;
    int IdReserva;
}

/*
 * Holds app-wide settings as static fields (server paths, sponsor images, colours and flags) and
 * rotates which sponsor image is shown. ObtenirIndexAgenda and ObtenirIndexDetall each move their
 * own static index, and UrlPubli returns a link only when the relevant index is 0. As the
 * Application subclass, it also carries the instance flag bActualitzar, which PrincipalActivity
 * raises after refreshing local data.
 */
package cat.novostorm.festessantnarcis;

import android.app.Application;

public class GLOBALS extends Application {
    static String Servidor = "http://portal.example/girona/";
    static String ServidorImg = "imgapp/";
    static String URL_PUNTS = "http://portal.example/girona/punts";
    static String PhpRegisgtre = "regpush/regusuari.php";
    static int widht;
    static int height;

    static int versio;
    /**
     * When false, PrincipalActivity skips the version query.
     */
    static boolean bWeb = true;
    static String[] llistaColorsImPubliAgenda = {"#FFFFFF", "#171813", "#FFFFFF", "#000000","#FFFFFF", "#FFFFFF", "#FFFFFF","#FFFFFF", "#FFEE00", "#000000","#FFFFFF", "#000000", "#FFFFFF","#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#000000", "#FFFFFF"};
    static Boolean[] llistaEscalarPubliAgenda = {false,false, false, false, false, true, false, false, false, true, false, true, true, true, true,false,true, true, true};
    static Integer[] llistaImPubliAgenda = {

            R.drawable.autopodium,
    };

    static Integer[] llistaImPubliInterior = {

            R.drawable.autopodiuminterior,
    };

    public static String[] llistaColorPubliInterior = {
            "#FFFFFF",
            "#FFFFFF",
            "#755f61",
            "#FFFFFF",
            "#FFFFFF",
            "#000000",
            "#12efff",
            "#FFFFFF",
            "#FFFFFF"};
    /**
     * Agenda selects iRandomImAgenda, otherwise iRandomIm is used. The link is returned only when
     * that index is 0; any other index, including -1 before the first pick, gives the empty
     * string.
     */
    static String UrlPubli(boolean Agenda) {
        String url = "";
        if (!Agenda) {

            if (iRandomIm == 0) {
                url = "http://publi.example/portada";

            }

        } else {
            if (iRandomImAgenda == 0) {
                url = "http://publi.example/portada";

            }

        }
        return url;
    }
    /**
     * -1 means no image has been chosen yet; the first call of the matching Obtenir method then
     * picks a random start.
     */
    static int iRandomIm = -1;
    static int iRandomImAgenda = -1;
    static int iAlcadaAgenda = -1;
    static int ObtenirIndexDetall() {
        if (iRandomIm == -1) {
            iRandomIm = (int) Math.round(Math.random()
                    * (llistaImPubliAgenda.length - 1));


        } else {
            iRandomIm++;
        }
        if (iRandomIm >= llistaImPubliInterior.length) {
            iRandomIm = 0;
        }

        return iRandomIm;
    }

    /**
     * The first call picks a random index from 0 to the last entry of llistaImPubliAgenda; later
     * calls add one and wrap to 0. Example with three images: a random 2 is followed by 0, then 1.
     */
    static int ObtenirIndexAgenda() {
        if (iRandomImAgenda == -1) {
            iRandomImAgenda = (int) Math.round(Math.random()
                    * (llistaImPubliAgenda.length - 1));


        } else {
            iRandomImAgenda++;
        }
        if (iRandomImAgenda >= llistaImPubliAgenda.length) {
            iRandomImAgenda = 0;
        }

        return iRandomImAgenda;
    }

    private static final String TAG = "Global Class";
    public static final String URL_WEB_VIDEO = "http://portal.example/girona/videosgeneral/Videos.html";

    public boolean isActualitzar() {
        return bActualitzar;
    }

    public void setActualitzar(boolean bActualitzar) {
        this.bActualitzar = bActualitzar;
    }

    public boolean bActualitzar = false;

}

/*
 * Holds the full names of two custom permissions in this app's package as string constants.
 */
package cat.novostorm.festessantnarcis;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "cat.novostorm.festessantnarcis.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE = "cat.novostorm.festessantnarcis.permission.C2D_MESSAGE";
    }
}

package cat.novostorm.festessantnarcis;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMIntentService extends IntentService {
    // L'argument del constructor és obligatori
    public GCMIntentService() {
        super("GCM_SENDER_ID");
    }

    // Valor constant per identificar la notificació
    private static final int NOTIF_ALERTA_ID = 1;

    @Override
    protected void onHandleIntent(Intent intent) {
        String messageType = GoogleCloudMessaging.getInstance(this)
                .getMessageType(intent);
        Bundle extras = intent.getExtras();

        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                mostrarNotification(extras.getString("msg"));
            }
        }

        // És necessari per permetre que el dispositiu es mantingui despert
        // fins que el missatge hagi estat entregat
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void mostrarNotification(String msg) {
        NotificationManager mNotificationManager = (NotificationManager)
                this.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent inGCMNoti = new Intent(this, frmNoticies.class);

        // Configuración Icono
        builder.setSmallIcon(R.drawable.iconapush);

        // Configuración de sonido
        builder.setDefaults(Notification.DEFAULT_SOUND);

        // Configuración de la notificación
        if (Build.VERSION.SDK_INT < 16) {
            RemoteViews rv = new RemoteViews(getPackageName(), R.layout.custom_notification);
            rv.setImageViewBitmap(R.id.notificationIcon, BitmapFactory.decodeResource(getResources(), R.drawable.iconapush));
            rv.setTextViewText(R.id.notificationTitle, "APP FIRES DE GIRONA 2018");
            rv.setTextViewText(R.id.notificationContent, msg);
            builder.setContent(rv);
            builder.setAutoCancel(true);
            builder.setLights(Color.WHITE, 500, 500);
            PendingIntent pi = PendingIntent.getActivity(this, 0, inGCMNoti, 0);
            builder.setContentIntent(pi);
        } else {
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.iconapush));
            builder.setContentTitle("APP Fires de Sant Narcis");
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
            builder.setContentText(msg);
            builder.setAutoCancel(true); //Un clic sobre ella se borra
            builder.setPriority(Notification.PRIORITY_MAX);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(msg);
            builder.setStyle(bigTextStyle);

            // Intent para la accion debe cargarse en un stack de tareas, para
            // que cuando se pulse el boton << de la actividad del PendingIntent
            // se retorne a la actividad esperada
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(frmNoticies.class);
            stackBuilder.addNextIntent(inGCMNoti);
            PendingIntent resultIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultIntent);
        }
        // Envio de notificación
        mNotificationManager.notify(NOTIF_ALERTA_ID, builder.build());
    }
}

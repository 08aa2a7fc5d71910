package cat.novostorm.festessantnarcis;

import java.util.Timer;
import java.util.TimerTask;

public class Temporitzador {
    // Written by the timer thread and polled by PrincipalActivity's waiting thread.
    private volatile int segons = 0;
    private boolean trobat = false;
    private Timer timer = new Timer();

    public void Contar(){ //Empieza a contar
        this.segons=0;
        // A cancelled Timer cannot schedule again, so each start needs a new one; the one it
        // replaces is cancelled so that its thread ends.
        timer.cancel();
        timer = new Timer();
        // Zero delay ticks at once, so segons becomes 1 immediately.
        timer.schedule(new Temporitzador.Contador(), 0,1000);
    }
    public void Parar(){ //Para de contar
        timer.cancel();
    }
    public int getSegons(){ //Devuelve el numero de segundos
        return segons;
    }
    public boolean getTrobat(){
        return trobat;
    }
    public void setTrobat(boolean trobat){
        this.trobat = trobat;
    }
    class Contador extends TimerTask {
        @Override
        public void run() {
            segons++;
        }
    }
}

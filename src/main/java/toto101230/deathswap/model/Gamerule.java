/*
 * Holds four on/off game options, with a getter and setter for each.
 */
package toto101230.deathswap.model;

public class Gamerule {
    private boolean PVP;
    private boolean FauxSwap;
    private boolean TimerRandom;
    private boolean TpRandom;


    /**
     * The defaults are PVP on and false swap, random timer and random teleport all off.
     */
    public Gamerule(){
        PVP = true;
        FauxSwap = false;
        TimerRandom = false;
        TpRandom = false;
    }

    public boolean isPVP() {
        return PVP;
    }

    public void setPVP(boolean PVP) {
        this.PVP = PVP;
    }

    public boolean isFauxSwap() {
        return FauxSwap;
    }

    public void setFauxSwap(boolean fauxSwap) {
        FauxSwap = fauxSwap;
    }

    public boolean isTimerRandom() {
        return TimerRandom;
    }

    public void setTimerRandom(boolean timerRandom) {
        TimerRandom = timerRandom;
    }

    public boolean isTpRandom() {
        return TpRandom;
    }

    public void setTpRandom(boolean tpRandom) {
        TpRandom = tpRandom;
    }
}

/*
 * Counts down once per second on a Handler by posting message 0 again every 1000 ms. Each
 * remaining value goes to the listener. When the count runs out, the timer restores the full count
 * and hands hintText to onReset.
 */
package cn.com.garravo.android.handler;

import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * 倒计时
 * </p>
 */
public class CountdownTimer extends Handler {

    private int totalSeconds = 60;
    /**
     * Decremented before each tick is reported. For example, a total of 3 gives onTick(2), then
     * onTick(1) one second later, then onReset one second after that.
     */
    private int remainingSeconds;
    private boolean running = false;
    private CountdownListener listener;
    private String hintText = "发送验证码";

    public interface CountdownListener {
        void onTick(int remainingSeconds);

        void onReset(String hintText);
    }

    public CountdownTimer(int totalSeconds, CountdownListener listener) {
        this.totalSeconds = totalSeconds;
        this.remainingSeconds = totalSeconds;
        this.listener = listener;
    }

    private void reset() {
        running = false;
        listener.onReset(hintText);
        remainingSeconds = totalSeconds;
    }

    /**
     * Removes pending ticks so the current countdown stops, then resets the count to the new
     * total. It does not start a new countdown.
     */
    public void restart(int newTotalSeconds) {
        removeMessages(0);
        this.totalSeconds = newTotalSeconds;
        reset();
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Each call starts its own chain of messages, so it should only be called while isRunning() is
     * false.
     */
    public void start() {
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        remainingSeconds--;
        if (remainingSeconds > 0) {
            running = true;
            if (listener != null) {
                listener.onTick(remainingSeconds);
            }
            sendEmptyMessageDelayed(0, 1000);
        } else {
            remainingSeconds = totalSeconds;
            running = false;
            listener.onReset(hintText);
        }
        super.handleMessage(msg);
    }

}

/*
 * Shares one MessageBus, created when this class loads, through both the public field and
 * getInstance; the private constructor prevents instances of the holder itself.
 */
package cn.com.garravo.android.event;

import com.common.bus.MessageBus;

public class SingletonHolder {

    public static final MessageBus instance = new MessageBus();

    private SingletonHolder(){}

    public static MessageBus getInstance() {
        return instance;
    }
}

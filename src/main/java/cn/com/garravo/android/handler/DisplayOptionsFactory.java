package cn.com.garravo.android.handler;

import cn.com.garravo.android.R;

import com.nostra13.a.b.c.f;
import com.nostra13.a.b.c_2.a_2;

public class DisplayOptionsFactory {

    /**
     * Each factory returns a new instance, so callers can chain further setters onto it without
     * affecting other callers.
     */
    public static a_2 createDefaultOptions() {
        a_2 options = new a_2().b(R.drawable.ic_launcher).c(R.drawable.ic_launcher)
                .d(R.drawable.ic_launcher).d(true).b(true).a(new f());
        return options;
    }

    public static a_2 createPlainOptions() {
        a_2 options = new a_2().d(true).a(false).a(new f()).b(false);
        return options;
    }

    public static a_2 createBankCardOptions() {
        a_2 options = new a_2().d(true).a(new f())
                .b(R.drawable.icon_bank_card).c(R.drawable.icon_bank_card)
                .d(R.drawable.icon_bank_card).b(false);
        return options;
    }

}

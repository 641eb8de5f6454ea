// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions) in this project, not the
// library itself: only the members the app calls, written from its callers, over RxJava 1.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks for runtime permissions and emits one Boolean: true only when every permission asked for
 * is granted (ContextCompat.checkSelfPermission). Permissions already granted give true at once.
 * Otherwise, when the context is an Activity, the missing ones are requested through a headless
 * fragment and the answer is emitted after the user replies; without an Activity, false is
 * emitted.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsRequest";
    private static final int REQUEST_CODE = 0x52;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emit(subscriber, true);
                } else if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    askActivity((Activity) context, missing.toArray(new String[0]), permissions, subscriber);
                } else {
                    emit(subscriber, false);
                }
            }
        });
    }

    private static void emit(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    private void askActivity(Activity activity, String[] missing, String[] all,
                             Subscriber<? super Boolean> subscriber) {
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.missing = missing;
        fragment.all = all;
        fragment.subscriber = subscriber;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Headless fragment that puts the system request on screen and receives its answer.
     */
    public static class RequestFragment extends Fragment {

        RxPermissions owner;
        String[] missing;
        String[] all;
        Subscriber<? super Boolean> subscriber;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Re-created after a process restart there is nobody left to answer: just go away.
            if (owner == null || missing == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || owner == null) {
                return;
            }
            boolean granted = true;
            for (String permission : all) {
                granted &= owner.isGranted(permission);
            }
            Subscriber<? super Boolean> target = subscriber;
            subscriber = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (target != null) {
                emit(target, granted);
            }
        }
    }
}

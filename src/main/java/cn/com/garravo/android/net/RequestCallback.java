package cn.com.garravo.android.net;

/**
 * The same callback as ApiCallback under the name InviteFriendsActivity uses; it adds nothing.
 * @param <T> 返回数据类型
 */
public abstract class RequestCallback<T> extends ApiCallback<T> {

    public RequestCallback(Class<T> dataClass) {
        super(dataClass);
    }
}

/*
 * Looks up one configured page URL, chosen by ConfigUrlType, in the server's configuration result.
 * load creates a five-minute file cache first, then loadFromCache reports a cached URL through
 * onCacheUrl when one exists. Without a cached result it calls fetchRemote, which reports
 * onLoadStart and then onUrlResolved or onLoadFailed. After a cache hit, fetchRemote still runs
 * only when isDeleteOnExpire is true, and it runs silently, passing the result to the cache
 * without any callback. The notify paths call the callback without a null check, so a callback
 * must be supplied.
 */
package cn.com.garravo.android.handler;

import android.content.Context;

import cn.com.garravo.android.cache.ExpiringFileCache;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.net.RemoteApiClient;

import com.garravo.dyc.api.common.param.GetConfigureUrlParameter;
import com.garravo.dyc.api.common.result.GetConfigureUrlResult;
import com.garravo.dyc.api.entityview.ConfigureUrlView;

import java.lang.ref.WeakReference;

public class ConfigUrlLoader {
    /**
     * If the context has been collected by the time fetchRemote runs, the load ends in
     * onLoadFailed.
     */
    private WeakReference<Context> contextRef;
    private ConfigUrlType urlType;
    private ConfigUrlCallback callback;
    private ExpiringFileCache<GetConfigureUrlResult> urlCache;

    public ConfigUrlLoader(Context context, ConfigUrlType urlType, ConfigUrlCallback callback) {
        contextRef = new WeakReference<Context>(context);
        this.urlType = urlType;
        this.callback = callback;
    }

    /**
     * Each ConfigUrlType constant has its own branch; some map to fields with different names,
     * such as inviteRule to inviteFirendRuleUrl and investHobbyUrl to usersInterestUrl. A null
     * view or a null type yields null.
     */
    private String resolveUrl(ConfigureUrlView urlView, ConfigUrlType urlType) {
        if(urlView == null) return null;

        String url = null;
        if(urlType == ConfigUrlType.companyNewsUrl) {
            url = urlView.companyNewsUrl;
        } else if(urlType == ConfigUrlType.activityNoticeUrl) {
            url = urlView.activityNoticeUrl;
        } else if(urlType == ConfigUrlType.helpCenterUrl) {
            url = urlView.helpCenterUrl;
        } else if(urlType == ConfigUrlType.platformIntroduceUrl) {
            url = urlView.platformIntroduceUrl;
        }else if(urlType == ConfigUrlType.goldCoinRuleUrl){
            url = urlView.goldCoinRuleUrl;
        }else if(urlType == ConfigUrlType.earnGoldCoinUrl) {
            url = urlView.earnGoldCoinUrl;
        }else if(urlType == ConfigUrlType.inviteFirendUrl) {
            url = urlView.inviteFirendUrl;
        }else if(urlType == ConfigUrlType.rechargeLimitUrl) {
            url = urlView.rechargeLimitUrl;
        }else if (urlType == ConfigUrlType.registerAgreementUrl) {
            url = urlView.registerAgreementUrl;
        }
        else if(urlType == ConfigUrlType.secKillUrl) {
            url = urlView.secKillUrl;
        }
        else if (urlType == ConfigUrlType.qrcodeUrl) {
            url = urlView.qrcodeUrl;
        }
        else if(urlType == ConfigUrlType.inviteRule) {
            url = urlView.inviteFirendRuleUrl;
        }
        else if (urlType == ConfigUrlType.investHobbyUrl) {
            url = urlView.usersInterestUrl;
        }
        else if (urlType == ConfigUrlType.openDepositoryAccountAssistUrl) {
            url = urlView.openAccountHelpUrl;
        }
        else if (urlType == ConfigUrlType.openDepositoryAccountAgreementUrl1) {
            url = urlView.czbPaymentServiceUrl;
        }
        else if (urlType == ConfigUrlType.openDepositoryAccountAgreementUrl2) {
            url = urlView.czbDepositoryBusinessUrl;
        }
        else if (urlType == ConfigUrlType.depositoryRechargeLimitUrl) {
            url = urlView.appDepositoryQuotaUrl;

        }else if (urlType == ConfigUrlType.depositoryOnlineUrl) {
            url = urlView.appDepositoryOnlineUrl;

        }
        else if (urlType == ConfigUrlType.memberCenterRuleUrl) {
            url = urlView.memberCenterRuleUrl;

        } else if (urlType == ConfigUrlType.platformInfoUrl) {
            url = urlView.platformInfoUrl;

        } else if (urlType == ConfigUrlType.appMpListUrl) {
            url = urlView.appMpListUrl;

        } else if (urlType == ConfigUrlType.closeBuyUrl) {
            url = urlView.closeBuyUrl;

        } else if (urlType == ConfigUrlType.signUrl) {
            url = urlView.signUrl;

        } else if (urlType == ConfigUrlType.newbieWelfare) {
            url = urlView.newbieWelfare;

        } else if (urlType == ConfigUrlType.riskGuide) {
            url = urlView.riskGuide;
        }
        else if (urlType == ConfigUrlType.riskResult) {
            url = urlView.riskResult;

        } else if (urlType == ConfigUrlType.contractViewUrl) {
            url = urlView.contractViewUrl;

        }else if (urlType == ConfigUrlType.investChildUrl) {
            url = urlView.investChildUrl;

        }else if (urlType == ConfigUrlType.memberCenterPageUrl) {
            url = urlView.memberCenterPageUrl;

        }
        return url;
    }

    /**
     * notifyCallback false is the silent refresh after a cache hit: the result still goes to the
     * cache, but the caller hears nothing.
     */
    private void fetchRemote(final boolean notifyCallback){
        if(notifyCallback)
            callback.onLoadStart();
        Context context = contextRef.get();
        if(context == null) {
            if(notifyCallback)
                callback.onLoadFailed();
            return;
        }
        // 请求后台数据
        GetConfigureUrlParameter parameter = new GetConfigureUrlParameter();

        RemoteApiClient client = new RemoteApiClient(context);

        client.getConfigureUrl(parameter, new ApiCallback<GetConfigureUrlResult>(GetConfigureUrlResult.class) {
            private void handleFailure() {
                if(notifyCallback)
                    callback.onLoadFailed();
            }

            @Override
            public void onSuccess(GetConfigureUrlResult result) {
                // Both the result and its data must be present; otherwise the same failure path as
                // a network error runs.
                if(result != null && result.getData() != null) {
                    urlCache.put(result);
                    if(notifyCallback) {
                        String url = resolveUrl(result.getData(), urlType);
                        callback.onUrlResolved(url);
                    }
                } else {
                    handleFailure();
                }
            }

            @Override
            public void onFailure(Exception e) {
                handleFailure();
            }

            @Override
            public void onNoNetwork() {
                handleFailure();
            }
        });
    }

    private void initCache() {
        // Cache named "config_url", expiring after 5*60*1000 = 300,000 ms, with reading enabled
        // and writing disabled as set below.
        urlCache = new ExpiringFileCache<GetConfigureUrlResult>(GetConfigureUrlResult.class) {
            @Override
            protected String getCacheName() {
                return "config_url";
            }
            @Override
            protected long getDefaultExpiryMillis(){
                return 5 * 60 * 1000;
            }
        };
        urlCache.setReadEnabled(true);
        urlCache.setWriteEnabled(false);
    }

    private void loadFromCache(){
        GetConfigureUrlResult result = urlCache.get();
        // Starts true so that a cache miss gets the full onLoadStart/result sequence; a hit
        // switches it off, so the caller sees only onCacheUrl.
        boolean notifyCallback = true;
        if(result != null && result.getData() != null) {
            String url = resolveUrl(result.getData(), urlType);
            callback.onCacheUrl(url);
            notifyCallback = false;
            // Without delete-on-expire the cached URL is final; otherwise a silent server refresh
            // follows.
            if (!urlCache.isDeleteOnExpire())
                return;
        }
        fetchRemote(notifyCallback);
    }
    public void load() {
        // initCache must come first, because urlCache is null until it runs.
        initCache();
        loadFromCache();
    }


    public interface ConfigUrlCallback {
        void onLoadStart();
        void onCacheUrl(String url);
        void onUrlResolved(String url);
        void onLoadFailed();
    }

    public enum ConfigUrlType {
        companyNewsUrl,
        activityNoticeUrl,
        helpCenterUrl,
        platformIntroduceUrl,
        goldCoinRuleUrl,
        earnGoldCoinUrl,
        inviteFirendUrl,
        rechargeLimitUrl,
        registerAgreementUrl,
        secKillUrl,
        qrcodeUrl,
        inviteRule,
        investHobbyUrl,
        openDepositoryAccountAssistUrl,
        openDepositoryAccountAgreementUrl1,
        openDepositoryAccountAgreementUrl2,
        depositoryRechargeLimitUrl,
        depositoryOnlineUrl,
        memberCenterRuleUrl,
        appMpListUrl,
        closeBuyUrl,
        signUrl,
        newbieWelfare,
        riskGuide,
        riskResult,
        contractViewUrl,
        investChildUrl,
        memberCenterPageUrl,
        platformInfoUrl;

        public static ConfigUrlType fromName(String name) {
            // Case-sensitive scan over the constant names; an unknown name returns null, and a
            // null name throws NullPointerException from name.equals.
            for(ConfigUrlType type: values()) {
                if(name.equals(type.toString()))
                    return type;
            }
            return null;
        }
    }
}

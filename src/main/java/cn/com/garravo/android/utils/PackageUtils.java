/*
 * Pairs a mutable holder for one app's details (name, package, version, size, path, icon) with
 * static helpers built on PackageManager and ActivityManager. getApkInfo and getInstalledAppInfo
 * fill the holder, the first from an uninstalled archive file and the second from an installed
 * package. getInstalledApps filters with isSystemApp and isDebugSigned, and isDebugSigned hands
 * certificate parsing to hasDebugCertificate. The remaining helpers build or start install,
 * uninstall, launch and market intents, or return labels, signature hashes and installed state,
 * and most of them return null or false instead of throwing when a lookup fails.
 */
package cn.com.garravo.android.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public class PackageUtils {
	public static final String apkMimeType = "application/vnd.android.package-archive";
	/**
	 * Each signature certificate's subject is compared against this principal in
	 * hasDebugCertificate to detect the default debug keystore.
	 */
	public static final  X500Principal debugCertPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");
	
	/** application name */
	public String appName;
	/** package name */
	public String packageName;
	/** version code */
	public int versionCode;
	/** version name */
	public String versionName;
	/** apk size */
	public Long apkSize;
	/** apk file path */
	public String filePath;
	/** apk icon */
	public Drawable appIcon;
	public Boolean installed;

	public PackageUtils() {
	}

	/**
	 * @param packageName
	 */
	public PackageUtils(String packageName) {
		this.packageName = packageName;
	}
	
	/**
	 * @param packageName
	 * @param appName
	 */
	public PackageUtils(String packageName, String appName) {
		this.packageName = packageName;
		this.appName = appName;
	}
	
	/**
	 * versionCode is unboxed into the int field, so a null Integer makes this constructor throw
	 * NullPointerException.
	 */
	public PackageUtils(String packageName, String appName, Integer versionCode, String versionName) {
		this.packageName = packageName;
		this.appName = appName;
		this.versionCode = versionCode;
		this.versionName = versionName;
	}
	
	public static ActivityManager getActivityManager(Context context) {
		return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	/**
	 * 获取apk包的信息：版本号，包名等
	 * @param apkFile
	 * @return
	 */
	public static PackageUtils getApkInfo(Context context, File apkFile, boolean loadIcon) {
		String PATH_AssetManager = "android.content.res.AssetManager";
		PackageManager pm;
		PackageInfo pkgInfo;
		ApplicationInfo appInfo;
		try {
			pm = context.getPackageManager();
			// getPackageArchiveInfo parses the file without installing it and returns null for a
			// file it cannot read as a package.
			pkgInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			if (pkgInfo == null)
				return null;

			appInfo = pkgInfo.applicationInfo;
		} catch (Exception e) {
			return null;
		}
		if (appInfo == null)
			return null;

		CharSequence label = null;
		try {
			label = pm.getApplicationLabel(appInfo);
		} catch (Exception e) {
			;
		}

		// 标签缺失或等于包名时，从apk自身的资源中读取
		if ((label != null && label.equals(appInfo.packageName) || label == null)
				&& pkgInfo.applicationInfo.labelRes != 0) {
			Resources res;
			try {
				// AssetManager's no-argument constructor and addAssetPath are used by reflection
				// so the archive's own resources can be loaded while it is not installed.
				Class<?> assetMagCls = Class.forName(PATH_AssetManager);
				// 创建AssetManager
				Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
				Object assetMag = assetMagCt.newInstance((Object[]) null);
				// 资源路径
				Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", new Class[] { String.class });
				assetMag_addAssetPathMtd.invoke(assetMag, new Object[] { apkFile.getAbsolutePath() });
				// 创建Resources
				res = context.getResources();
				// The Resources constructor takes the current display metrics and configuration,
				// so the label is resolved for the device's current locale and screen.
				Constructor<Resources> resCt = Resources.class.getConstructor(new Class[] { assetMag.getClass(),
						res.getDisplayMetrics().getClass(), res.getConfiguration().getClass() });
				res = resCt.newInstance(new Object[] { assetMag, res.getDisplayMetrics(), res.getConfiguration() });
			} catch (Exception e) {
				return null;
			}
			try {
				// labelRes is an id inside the archive's resources, so it is looked up through the
				// Resources built above and not through context.getResources(); if the lookup
				// fails, the earlier label stays.
				CharSequence text = res.getText(pkgInfo.applicationInfo.labelRes);
				if (text != null)
					label = text;
			} catch (Exception e) {
				;
			}
		}

		PackageUtils apkInfo = new PackageUtils();
		try {
			// If no label was found, the package name is used as appName, so appName is not null
			// whenever this block runs.
			if (label != null)
				apkInfo.appName = label.toString();
			else
				apkInfo.appName = appInfo.packageName;
			apkInfo.packageName = appInfo.packageName;
			apkInfo.apkSize = apkFile.length();
			apkInfo.filePath = apkFile.getAbsolutePath();
			apkInfo.versionCode = pkgInfo.versionCode;
			apkInfo.versionName = pkgInfo.versionName;

			if (loadIcon) {// 获取图标
				if (apkFile != null) {
					// 让图标从apk文件本身加载
					appInfo.sourceDir = apkFile.getAbsolutePath();
					appInfo.publicSourceDir = apkFile.getAbsolutePath();
				}
				// Because sourceDir and publicSourceDir were pointed at the file just above, the
				// icon is read from the archive rather than from an installed copy.
				apkInfo.appIcon = pm.getApplicationIcon(appInfo);
			}
		} catch (Exception e) {
			;
		}

		return apkInfo;
	}
	
	/**
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static PackageUtils getInstalledAppInfo(Context context, String packageName, boolean filterDebug) {
		PackageUtils apkInfo = null;
		if (packageName != null) {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo;
			try {
				if (filterDebug) {
					// GET_SIGNATURES is requested only here because isDebugSigned needs
					// packageInfo.signatures, which stay unfilled without this flag.
					packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
					if (isDebugSigned(packageInfo)) {
						return apkInfo;
					}
				} else {
					packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
				}
				PackageUtils info = new PackageUtils();
				info.packageName = packageName;
				// loadLabel resolves the installed app's label through the PackageManager passed
				// in.
				String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
				if (appName != null) {
					info.appName = appName.trim();
				}
				info.versionCode = packageInfo.versionCode;
				info.versionName = packageInfo.versionName;
				info.filePath = packageInfo.applicationInfo.sourceDir;
				apkInfo = info;
			} catch (Exception e) {
			}
		}
		return apkInfo;
	}
	
	public static String getAppLabel(Context context, ApplicationInfo appInfo) {
		PackageManager pm = context.getPackageManager();
		String appName = pm.getApplicationLabel(appInfo).toString().trim();
		if (appName != null)
			appName = appName.trim();
		return appName;
	}
	
	public static String getMarketUri(String packageName) {
		return "market://details?id=" + packageName;
	}
	
	/**
	 * @param context
	 * @return
	 */
	public static List<PackageInfo> getInstalledApps(Context context, boolean isLocalInstalled, boolean filterDebugSigned) {
		List<PackageInfo> packageInfos;
		
		// Signatures are fetched only when they will be checked; otherwise
		// GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data.
		if (filterDebugSigned)
			packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
		else
			packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		if (isLocalInstalled) {
			List<PackageInfo> localInfos = new ArrayList<PackageInfo>();
			for (PackageInfo packageInfo : packageInfos) {
				// A package is kept only if it lacks FLAG_SYSTEM, fails every prefix test in
				// isSystemApp, and, when filtering is on, is not debug-signed.
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 &&
						!isSystemApp(context, packageInfo.packageName) &&
						(!filterDebugSigned || !isDebugSigned(packageInfo))) {
					localInfos.add(packageInfo);
				}
			}
			
			packageInfos = localInfos;
		}
		
		return packageInfos;
	}

	/**
	 * 安装apk文件
	 * 
	 * @param context
	 * @param apkFile
	 */
	public static boolean installApk(Context context, File apkFile) {
		if (apkFile == null || !apkFile.exists())
			return false;

		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), apkMimeType);
		context.startActivity(i);
		
		return true;
	}

	/**
	 * 判断包名是否属于需排除的系统或内置包（含本应用自身）
	 * 
	 * @param packageName
	 * @return return true if it's system app
	 */
	public static boolean isSystemApp(Context context, String packageName) {
		return packageName.startsWith("android") ||
				packageName.startsWith("com.android") || 
				packageName.equals("system") || 
				packageName.equals(context.getPackageName()) || 
				packageName.startsWith("com.google") || 
				packageName.startsWith("com.example") ||
				packageName.startsWith("com.sohu.inputmethod.sogou");
	}

	public static boolean isDebugSigned(PackageInfo pkg) {
		final Signature[] signatures = pkg.signatures;
		// A null array means signatures were not loaded, for example when GET_SIGNATURES was not
		// requested, so the package is not counted as debug-signed.
		if (signatures == null) return false;
		// an empty signature array is treated as debug-signed
		if (signatures.length == 0) return true;
		return hasDebugCertificate(signatures);
	}

	/**
	 * Each signature is parsed as an X.509 certificate and the first debug subject found returns
	 * true; a parse failure ends the loop and returns false, even if a later signature would have
	 * matched.
	 */
	public static boolean hasDebugCertificate(Signature[] signatures) {
		try {
			final CertificateFactory cf = CertificateFactory.getInstance("X.509");
			for (int i = 0; i < signatures.length; i++) {
				final Signature signature = signatures[i];
				final InputStream input = new ByteArrayInputStream(signature.toByteArray());
				final X509Certificate cert = (X509Certificate) cf.generateCertificate(input);
				if (debugCertPrincipal.equals(cert.getSubjectX500Principal())) {
					return true;
				}
			}
		} catch (CertificateException e) {
			
		}
		return false;
	}
	
	/**
	 * Unlike installApk, no FLAG_ACTIVITY_NEW_TASK is set, so a caller starting this from a
	 * non-Activity context must add it.
	 */
	public static Intent getInstallIntent(String path) {
		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, apkMimeType);
		return intent;
	}
	
	/**
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static PackageInfo getPackageInfoOrNull(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
		    packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
		}
		return packageInfo;
	}
	
	/**
	 * 当前时刻桌面运行的包名
	 * @param context
	 * @return
	 */
	public static String getTopPackageName(Context context) {
		String topPackageName = null;		
		try {
			// Asks only for the topmost task; the result is that task's base activity's package,
			// or null when the task has no activities or the call fails.
			List<RunningTaskInfo> taskList =  getActivityManager(context).getRunningTasks(1);
			if (taskList != null && taskList.size() == 1) {
				RunningTaskInfo taskInfo = taskList.get(0);
				topPackageName = taskInfo.numActivities > 0 ? taskInfo.baseActivity.getPackageName() : null;
			}
		} catch (Exception e) {
		}
		
		return topPackageName;
	}
	
	/**
	 * @param packageName
	 * @return 应用名称，未安装时返回null
	 */
	public static String getAppLabelByPackage(Context context, String packageName) {
		if (packageName != null) {
			PackageManager pm = context.getPackageManager();
			try {
				ApplicationInfo item = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				String appName = pm.getApplicationLabel(item).toString().trim();
				if (appName != null)
					appName = appName.trim();
				return appName;
			} catch (Exception e) {
			}
		}
		
		return null;
	}
	
	/**
	 * @param context
	 * @return 已安装的包名集合
	 */
	public static HashSet<String> getInstalledPackageNames(Context context) {
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(
				PackageManager.GET_META_DATA);
		if (packageInfos != null && packageInfos.size() > 0) {
			HashSet<String> packageNames = new HashSet<String>();
			for (PackageInfo packageInfo : packageInfos) {
				packageNames.add(packageInfo.packageName);
			}
			return packageNames;
		}
		
		return null;
	}
	
	public static PackageInfo getCurrentPackageInfo(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (Exception e) {
		}
		
		return packageInfo;
	}
	
	/**
	 * @param packageName
	 * @return 包名是否已安装
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		
		PackageManager pm = context.getPackageManager();
		try {
			// getApplicationInfo throws NameNotFoundException for an unknown package, and the
			// catch turns that into false.
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
			if (appInfo != null)
				installed = true;
		} catch (Exception e) {
		}
		
		return installed;
	}
	
	public  static ComponentName getLauncherComponent(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		PackageManager pm = context.getPackageManager();
		String className = null;
		
		// The loop does not stop at the first match, so when a package has several launcher
		// activities, the last one listed is used.
		for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
			if (packageName.equals(resolveInfo.activityInfo.packageName)) {
				className = resolveInfo.activityInfo.name;
			}
		}

		return className != null ? new ComponentName(packageName, className) : null;
	}
	
	public static ApplicationInfo getCurrentApplicationInfo(Context context) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (Exception e) {
		}
		
		return appInfo;
	}
	
	/**
	 * Does nothing when the package has no launcher activity, and swallows any failure to start
	 * it.
	 */
	public static void launchApp(Context context, String packageName) {
		try {
			ComponentName cn = getLauncherComponent(context, packageName);
			if (cn != null) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cn);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * If no activity handles market: URIs, the start failure is swallowed and nothing opens.
	 */
	public static void openMarket(Context context, String packageName) {
		try {
			Uri uri = Uri.parse(getMarketUri(packageName));
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.setData(uri);
			context.startActivity(goToMarket);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Asks the system uninstall screen to confirm; unlike the other starters, a failure to start
	 * it is not caught.
	 */
	public static void uninstallApp(Context context, String packageName) {
		Uri uri = Uri.parse("package:"+packageName);  
		Intent it = new Intent(Intent.ACTION_DELETE, uri);
		context.startActivity(it);
	}
	
	/**
	 * Only the first signature is used: its hex text from toCharsString goes to
	 * StringUtils.md5Text, while getSignatureDigest hashes the raw bytes instead, so the two
	 * results are not interchangeable.
	 */
	public static String getSignatureString(Context context, String packageName) {
		try {
		    PackageInfo pi = context.getPackageManager().getPackageInfo(packageName,
		            PackageManager.GET_SIGNATURES);
		    
		    Signature[] signs = pi.signatures;
		    if (signs != null && signs.length > 0) {
		    	return StringUtils.md5Text(signs[0].toCharsString());
		    }
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return null;
	}
	
	public static String getSignatureDigest(Context context, String packageName) {
		try {
		    PackageInfo pi = context.getPackageManager().getPackageInfo(packageName,
		            PackageManager.GET_SIGNATURES);
		    
		    Signature[] signs = pi.signatures;
		    if (signs != null && signs.length > 0) {
		    	return StringUtils.md5Bytes(signs[0].toByteArray());
		    }
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return null;
	}
}

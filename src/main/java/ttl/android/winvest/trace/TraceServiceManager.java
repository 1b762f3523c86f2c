/*
 * Singleton that fans each tracking call out to every registered ITraceService. addServiceObserver
 * builds a service by reflection from a TraceServiceInfo and stores it under that info's name.
 * init, addIdentifyUser, removeIdentifyUser and addTrack then loop over the stored services and
 * make the same call on each. Services should be added before init, since init reaches only the
 * services already stored.
 */
package ttl.android.winvest.trace;

import android.content.Context;

import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ttl.android.winvest.model.ui.config.TraceServiceInfo;

public class TraceServiceManager {

	public static final String Trace_Google = "GoogleAnaly";
	public static final String Trace_Sensors = "Sensors";
	public static final String Trace_Appsflyer = "Appsflyer";
	public static final String Trace_Dynatrace = "Dynatrace";

	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	private static volatile TraceServiceManager instance;
	/**
	 * Raw map from service name to ITraceService; putting a second service under the same name
	 * replaces the first. HashMap iteration order is unspecified, so services are called in no
	 * fixed order.
	 */
	private Map services = new HashMap();

	public static TraceServiceManager getInstance() {

		if (instance == null) {
			synchronized (TraceServiceManager.class) {
				if (instance == null) {
					instance = new TraceServiceManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 全局唯一标识
	 * 
	 * @param distinctId
	 */
	public void addIdentifyUser(String distinctId, String username) {
		// Each stored service gets the same id and name; when nothing is registered the call does
		// nothing.
		if (!Utils.isNullOrEmpty(services)) {
			for (Iterator itr = services.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, ITraceService> pairs = (Map.Entry<String, ITraceService>) itr.next();
				pairs.getValue().addIdentifyUser(distinctId, username);
			}
		}
	}

	/**
	 * The class named by getServiceClass needs a public constructor taking (Context,
	 * TraceServiceInfo) and must implement ITraceService. On any failure the error is logged and
	 * nothing is added.
	 */
	public void addServiceObserver(Context context, TraceServiceInfo traceServiceInfo) {
		if (!Utils.isNullOrEmpty(traceServiceInfo) && !Utils.isNullOrEmpty(traceServiceInfo.getServiceClass())) {
			try {
				Class<?>[] classarg = new Class[2];
				classarg[0] = Context.class;
				classarg[1] = TraceServiceInfo.class;
				Object[] args = new Object[2];
				args[0] = context;
				args[1] = traceServiceInfo;
				Class<?> clazz = Class.forName(traceServiceInfo.getServiceClass());
				Constructor<?> constructor = clazz.getConstructor(classarg);
				ITraceService service = (ITraceService) constructor.newInstance(args);
				services.put(traceServiceInfo.getName(), service);
			} catch (Exception e) {
				e.printStackTrace();
				Logr.d("************traceServiceManager,ClassNotFoundException:" + traceServiceInfo.getServiceClass());
			}
		}

	}

	/**
	 * The same property map object goes to every service in turn.
	 */
	public void addTrack(String endpointName, HashMap<String, String> property) {
		if (!Utils.isNullOrEmpty(services)) {
			for (Iterator itr = services.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, ITraceService> pairs = (Map.Entry<String, ITraceService>) itr.next();
				pairs.getValue().addTrack(endpointName, property);
			}
		}
	}

	/**
	 * Only services registered so far are initialised; a service added later is not set up by this
	 * call.
	 */
	public void init() {
		if (!Utils.isNullOrEmpty(services)) {
			for (Iterator itr = services.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, ITraceService> pairs = (Map.Entry<String, ITraceService>) itr.next();
				pairs.getValue().init();
			}
		}
	}

	public void removeIdentifyUser() {
		if (!Utils.isNullOrEmpty(services)) {
			for (Iterator itr = services.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, ITraceService> pairs = (Map.Entry<String, ITraceService>) itr.next();
				pairs.getValue().removeIdentifyUser();
			}
		}
	}
}

/*
 * Builds and holds connection processors keyed by name, creating each by reflection from
 * configuration. init loads the class named in each MdsCnnProcessorInfo through its one-argument
 * constructor, wires in the manager and status callback, registers it and then calls its init. A
 * processor that fails is logged and skipped without stopping the rest, and started becomes true
 * once the loop ends, even if every processor failed.
 */
package ttl.android.winvest.api.mds;

import com.welnerix.log.Logr;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.model.ui.config.MdsCnnProcessorInfo;

public class MdsConnectionPool {

	private boolean started = false;
	private boolean defaultPool = false;

	/**
	 * Raw map from processor name to IConnectionProcessor; adding an existing name replaces the
	 * old processor.
	 */
	private Map processors = new HashMap();

	public MdsConnectionPool() {
	}

	public void addProcessor(String processorName, IConnectionProcessor processor) {
		processors.put(processorName, processor);
	}

	/**
	 * Returns a new list, so changing it does not alter the pool.
	 */
	public List<IConnectionProcessor> getAllProcessors() {
		return new ArrayList<IConnectionProcessor>(processors.values());
	}

	public IConnectionProcessor getProcessor(String key) {
		return (IConnectionProcessor) processors.get(key);
	}

	/**
	 * With false every processor is returned; with true only those whose isStream is true.
	 */
	public List<IConnectionProcessor> getProcessors(boolean isStream) {
		List<IConnectionProcessor> list = new ArrayList<IConnectionProcessor>();
		Collection<IConnectionProcessor> values = processors.values();
		for (IConnectionProcessor processor : values) {
			if (!isStream) {
				list.add(processor);
			} else {
				if (processor.isStream()) {
					list.add(processor);
				}
			}
		}
		return list;
	}

	public void init(Map<String, MdsCnnProcessorInfo> processorList, MdsBaseManager mdsManager, MdsCallback callback) {
		// A null map returns early and leaves started false.
		if (processorList == null) return;

		try {
			for (Iterator<Map.Entry<String, MdsCnnProcessorInfo>> iter = processorList.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, MdsCnnProcessorInfo> processorEntry = iter.next();
				String connectName = processorEntry.getKey();
				MdsCnnProcessorInfo processorInfo = processorEntry.getValue();

				Object[] conArgs = new Object[] { processorInfo };
				Class<?>[] conParams = new Class[] { MdsCnnProcessorInfo.class };
				try {
					Constructor<?> conn = Class.forName(processorInfo.getClassName()).getConstructor(conParams);
					IConnectionProcessor processor = (IConnectionProcessor) conn.newInstance(conArgs);
					processor.setMsdManager(mdsManager);
					processor.setServiceStatusCallback(callback);
					// Registered before its own init runs, so a processor whose init throws still
					// stays in the pool.
					this.addProcessor(connectName, processor);
					processor.init();
				} catch (Exception y) {
					y.printStackTrace();
					Logr.d("************CnnProcessor-" + connectName + ",ClassNotFoundException:" + processorInfo.getClassName());
				}
			}
		} catch (Exception x) {
			x.printStackTrace();
			Logr.d("#####MdsConnectionPool init" + x.getMessage());
		}
		this.started = true;
	}

	public boolean isDefault() {
		return defaultPool;
	}

	public boolean isStarted() {
		return started;
	}

	public void reset() {
		started = false;
	}

	public void setDefault(boolean defaultPool) {
		this.defaultPool = defaultPool;
	}

	/**
	 * Currently does nothing; creation and setup happen in init.
	 */
	public void start() {
	}
}

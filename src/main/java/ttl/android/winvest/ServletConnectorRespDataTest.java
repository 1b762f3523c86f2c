/*
 * Holds canned JSON responses keyed by action name and turns the order-enquiry response into order
 * rows. loadTestDataJson reads a JSON array of key/value pairs from an app asset into the shared
 * static dataMap. factoryData looks up one action's JSON in that map. getList_OrderEnquiry parses
 * the JSON into the servlet's response type and runs it through WFOrderBookServlet.extract to get
 * OrderInfoResp rows.
 */
package ttl.android.winvest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.ResourcesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.utility.JsonManager;
import ttl.android.winvest.api.wvf.model.resp.order.WFOrderBookRespCType;
import ttl.android.winvest.api.wvf.order.WFOrderBookServlet;
import ttl.android.winvest.model.req.order.OrderEnquiryReq;
import ttl.android.winvest.model.ui.order.OrderInfoResp;
import ttl.android.winvest.model.ui.order.OrderJournalResp;

public class ServletConnectorRespDataTest {
	/**
	 * This map is shared by the whole process and is filled only by loadTestDataJson. It is never
	 * cleared, so a later load overwrites equal keys and keeps the others.
	 */
	public  static Map<String, String> dataMap= new HashMap<String, String>();

	public  static String[] ActionArray =  {"orderEnquiry","queryOrderInfo"};


	/**
	 * Logs at error level on every call and returns null for an action that has not been loaded.
	 */
	public static String factoryData(String action) {
		Logr.e("wv Resp Action (" + action + "): Resp is test data !!!");
		return dataMap.get(action);

	}

	/**
	 * An IOException from parsing is rethrown as a RuntimeException. The new OrderEnquiryReq
	 * exists only to build the servlet whose extract maps the parsed response to UI rows.
	 */
	public static List<OrderInfoResp> getList_OrderEnquiry(String action){
		ObjectMapper objectMapper = JsonManager.getInstance().getJsonMapper();
		WFOrderBookRespCType orderEnquiryResq;
		try {
			orderEnquiryResq = objectMapper.readValue(factoryData(action), WFOrderBookRespCType.class);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		WFOrderBookServlet orderBookServlet = new WFOrderBookServlet(new OrderEnquiryReq());
		// The cast expects extract to return an OrderJournalResp for this response type; any other
		// type throws ClassCastException.
		OrderJournalResp orderJournalResp = (OrderJournalResp)orderBookServlet.extract(orderEnquiryResq);

		return orderJournalResp.getLoopRows();
	}

	public static boolean isTestData(String action){
		boolean needRunTestData =  "Y".equals(WinvestConfig.getInstance().getCompanyProperty("TestDataEnable"));
		return false;
	}

	/**
	 * Expects the asset to be an array such as [{"key":"orderEnquiry","value":"..."}], where value
	 * holds the response JSON as a string. Each entry becomes dataMap.put(key, value).
	 */
	public static void loadTestDataJson(String file){

		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		String byteArrayOutputStreamJsonStr;
		try{

			ResourcesUtils.getResources();
			inputStream = AppContext.getInstance().getContext().getAssets().open(file);
			byte buffer[] = new byte[inputStream.available()];
			inputStream.read(buffer);

			byteArrayOutputStream = new ByteArrayOutputStream( );
			byteArrayOutputStream.write (buffer);
			byteArrayOutputStream.close ();

			inputStream.close();

			// The bytes are decoded with the platform default charset.
			byteArrayOutputStreamJsonStr = byteArrayOutputStream.toString();
			Gson gson = new Gson();
			java.lang.reflect.Type type = new TypeToken<List<TestDataKeyValueParam>>(){}.getType();
			List<TestDataKeyValueParam> mKeyValueList = gson.fromJson(byteArrayOutputStreamJsonStr, type);

			// Entries are applied in order, so a key that appears twice keeps its last value.
			for(TestDataKeyValueParam k : mKeyValueList ) {
				dataMap.put(k.getKey(), k.getValue());

			}
			mKeyValueList.clear();

		}catch (Exception e) {
			// Any failure, such as a missing asset, bad JSON or a null list from an empty file, is
			// only logged at debug level. Entries added before the failure stay in dataMap.
			Logr.d("read test data json exception:"+e.getMessage());
		}finally{
			// These closes cover failures that happen before the explicit closes in the try block;
			// on the normal path they run a second time.
			if(byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Gson fills this type by field name, so the JSON property names must be exactly key and
	 * value.
	 */
	public static class TestDataKeyValueParam implements Serializable {
		public String key;
		public String value;

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setValue(String value) {
			this.value = value;
		}

	};

}

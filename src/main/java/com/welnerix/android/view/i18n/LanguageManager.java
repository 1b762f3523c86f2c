package com.welnerix.android.view.i18n;

import android.text.TextUtils;

import com.welnerix.log.Logr;
import com.welnerix.utility.XmlParse;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Multilingual management category.
 * Holds one label map per language ID and returns the labels of the current language for UI display.
 */
public class LanguageManager {
	
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static LanguageManager instance;
	
	/**
	 * Maps language ID to LanguageMap; the raw type means every read casts.
	 */
	private HashMap languageMaps = null;
	
	private String currentLanguageId = null;
	
	public final static String EN_US = "en_US";
	/**
	 * The value is zh_TW despite the name; lookups use the value.
	 */
	public final static String ZH_HK = "zh_TW";
	public final static String VIET = "Viet";
	public final static String ZH_CN = "zh_CN";
	
	/**
	 * Give label key to get existed text.
	 * @param labelKey key of the label in the current language
	 * @return value string just like key if cannot find
	 */
	
	public String getLabel(String labelKey) {
		// Falls back to labelKey when the language is not loaded, the key is absent or anything
		// throws. A string-array key returns the list's toString.
		String returnValue = "";
		
		try {
			if(languageMaps.containsKey(currentLanguageId)) {
				LanguageMap languageMap = (LanguageMap)languageMaps.get(currentLanguageId);
				if(languageMap.containsKey(labelKey)) {
					returnValue = languageMap.get(labelKey).toString();
				} else {
					returnValue = labelKey;
				}
			} else {
				Logr.d(currentLanguageId + " ####missing label:" + labelKey);
				returnValue = labelKey;
			}			
		} catch(Exception ex) {
			Logr.d("####missing label:" + ex.getMessage());
			returnValue = labelKey;
		}
	
		return returnValue;
	}
	
	public String getLabel(String languageID, String labelKey) {
		String returnValue = "";
		
		try {
			if(languageMaps.containsKey(languageID)) {
				LanguageMap languageMap = (LanguageMap)languageMaps.get(languageID);
				if(languageMap.containsKey(labelKey)) {
					returnValue = languageMap.get(labelKey).toString();
				} else {
					returnValue = labelKey;
				}
			} else {
				Logr.d(languageID + " ####missing label:" + labelKey);
				returnValue = labelKey;
			}			
		} catch(Exception ex) {
			Logr.d("####missing label:" + ex.getMessage());
			returnValue = labelKey;
		}
	
		return returnValue;
	}
	
	/**
	 * Loads the labels of a language from its XML string.
	 * @param languageID language ID
	 * @param languageXml XML with "string" and "string-array" elements
	 */
	public void adjustLanguage(String languageID, String languageXml){
		try {
			// Null or empty XML changes nothing.
			if (!TextUtils.isEmpty(languageXml)) {
				LanguageMap languageMap = new LanguageMap(languageID);
				Document document = XmlParse.parseFromString(languageXml);
				Element rootNote = document.getDocumentElement();
				NodeList stringNodeList = rootNote.getElementsByTagName("string");
				for(int idx = 0; idx < stringNodeList.getLength(); idx++) {
					Element valNode = (Element)(stringNodeList.item(idx));
					String key = valNode.getAttribute("name");
					// Literal backslash-n sequences become line breaks; string-array items are not
					// converted.
					Object val = valNode.getTextContent().replace("\\n", "\n");
					languageMap.put(key, val);
				}
					
				NodeList stringArrayNodeList = rootNote.getElementsByTagName("string-array");
				
				for(int idx = 0; idx < stringArrayNodeList.getLength(); idx++) {
					Element arrayNode = (Element)(stringArrayNodeList.item(idx));
					String key = arrayNode.getAttribute("name");
					NodeList itemNodeList = arrayNode.getElementsByTagName("item");
					List<LanguageMap> objVector = new ArrayList<LanguageMap>();
					
					for(int idxVal = 0; idxVal < itemNodeList.getLength(); idxVal++) {
						// Each item becomes its own one-entry map keyed by its name attribute.
						LanguageMap itemRecord = new LanguageMap("");
						Element valNode = (Element)(itemNodeList.item(idxVal));
						String valKey = valNode.getAttribute("name");
						Object val = valNode.getTextContent();
						
						itemRecord.put(valKey, val);
						
						objVector.add(itemRecord);
					}
					
					languageMap.put(key, objVector);
				}
					
				// Stored only after a full parse, so a failed parse keeps any earlier map; a new
				// map replaces the old one for that ID.
				languageMaps.put(languageID ,languageMap);
					
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			Logr.d("###adjustLanguage exception Xml:" + languageXml);
			Logr.d("###adjustLanguage exception:" + ex.getMessage());
		}
	}
	
	public boolean changeLanguage(String languageId){
		// A case-insensitive match with the current ID returns true at once. With nothing loaded
		// the ID is taken unchecked and false returned; otherwise only a loaded ID is accepted.
		if(currentLanguageId.equalsIgnoreCase(languageId))
			return true;
		
		if(languageMaps.isEmpty()){
			currentLanguageId = languageId;
			return false;
		}
		
		if(languageMaps.containsKey(languageId)){
			LanguageMap langmap = (LanguageMap)languageMaps.get(languageId);
			this.currentLanguageId = langmap.getLanguageID();
			return true;
		}
		else
			return false;
	}
	
	public boolean containsLang(String languageId){
		return languageMaps.containsKey(languageId);
	}
	
	private LanguageManager(){
		languageMaps = new HashMap();
		currentLanguageId = ZH_CN;
	}
	
	public static synchronized LanguageManager getInstance(){
		if(instance == null)
			instance = new LanguageManager();
		return instance;
	}
	
	/**
	 * Get current language ID.
	 * @return current language ID.
	 */
	public String getCurrentLanguageID(){
		return currentLanguageId;
	}
	
	/**
	 * Obtain label values
	 * @param labelKey string which given in stringArray 
	 * @return corresponding label values
	 */
	public List<LanguageMap> getLabelArray(String labelKey){
		LanguageMap langMap = null;
		// Null when the language or key is missing; the key must come from a string-array.
		if(languageMaps.containsKey(currentLanguageId)){
			langMap = (LanguageMap)languageMaps.get(currentLanguageId);
			if(langMap.containsKey(labelKey))
				return (List)langMap.get(labelKey);
		}
		return null;
	}
	
	/**
	 * To obtain the display name of a language
	 * @param languageID language id 
	 * @return display name of the language, or null if it is not loaded
	 */
	public String getLanguageName(String languageID){
		if(languageMaps.containsKey(languageID)){
			LanguageMap langMap = (LanguageMap)languageMaps.get(languageID);
			// Empty for maps built by adjustLanguage, which sets no display name.
			return langMap.getDisplayName();
		} else
			return null;
	}
	
	/**
	 * To set current language
	 * @param languageID language id
	 */
	public void setCurrentLanguageID(String languageID) {
		// Unlike changeLanguage, this is not checked against the loaded languages.
		this.currentLanguageId = languageID;
	}
}

/*
 * Loads theme packages from folders under an internal root and hands out their colors, strings,
 * drawables, fonts and language files, all through one lazily created instance. initTheme parses a
 * theme list XML into skinInfos, which is keyed by theme id. setCurrentThemeId then fills that
 * theme's SkinInfoMap from resource_config.xml, feeds the language files to LanguageManager and
 * reads the support_language_font flag. Lookups by resource id go through getCurrentSkinInfo, and
 * the item's type decides the result: the raw text, a state list parsed from drawable/, or a
 * bitmap from the density folder, served through an LruCache. initTheme must run before
 * setCurrentThemeId, and setEncodeable and setSupportLanguages must be called before any file is
 * read.
 */
package com.welnerix.android.view.theme;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;
import com.welnerix.utility.XmlParse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 皮肤引擎实现类
 */
public class SkinEngineManager {

  public static final String THEME_FILE = "theme_config.xml";

  public static final String ASSET_PATH = "/asset/";

  public static final String RESOURCE_DRAWABLE_FILE = "/drawable";

  /**
   * Appended to INTERNAL_THEME_DIR_PATH plus the theme id in readResourceInfo, giving the resource
   * table of one theme.
   */
  public static final String RESOURCE_CFG_FILE = "/xml/resource_config.xml";

  /**
   * Created on the first getInstance call, under the class lock.
   */
  private static SkinEngineManager instance = null;

  /**
   * Theme id to SkinInfoMap. Entries are added by initTheme, and each map's items are filled later
   * by readResourceInfo. getSkinInfos hands out this same map, not a copy.
   */
  private HashMap skinInfos = null;

  /**
   * Application context from AppContext, used for assets, resources, display metrics and the
   * private theme directory.
   */
  private Context context = null;

  /**
   * 内置主题所在的工作目录
   */
  public String INTERNAL_THEME_DIR_PATH =
      Environment.getDataDirectory().getAbsolutePath() + "/data/";

  /**
   * 永久当前主题ID名称
   */
  private String currentThemeId = null;

  /**
   * app 所支持的语言
   */
  private List supportLanguages = null;

  /**
   * 主题包是否是加密文件
   */
  private boolean encodeable = false;
  /**
   * 主题包是否需要切换字体
   */
  private boolean languageFontEnable = false;

  /**
   * Each font stays Typeface.DEFAULT unless the matching asset is found when the constructor runs.
   */
  private Typeface fontEn = Typeface.DEFAULT;
  private Typeface fontEnMedium = Typeface.DEFAULT;
  private Typeface fontZhMedium = Typeface.DEFAULT;
  private Typeface fontEnBold = Typeface.DEFAULT;
  private Typeface fontZhBold = Typeface.DEFAULT;

  private Typeface fontZh = Typeface.DEFAULT;
  /**
   * 默认为light
   */
  private String themeType = "light";

  /**
   * 当前主题的类型
   * @return
   */
  public String getThemeType() {
    return themeType;
  }
  /**
   * 以light主题类型设置当前皮肤主题ID
   *
   * @param currentThemeId
   */
  public void setCurrentThemeId(String currentThemeId) {
    this.setCurrentThemeId(currentThemeId, "light");
  }

  /**
   * 设置当前皮肤主题ID
   *
   * @param currentThemeId
   * @param themeType 主题类型，包括light(亮色调)和dark（暗色调）
   *
   */
  public void setCurrentThemeId(String currentThemeId, String themeType) {
    try {
      // The type is also copied into the static Utils.svThemeType so code reading that field sees
      // the same value.
      this.themeType = themeType;
      Utils.svThemeType = themeType;
      // currentThemeId must be set before loadLanguages, which builds its file paths from it
      // rather than from the argument.
      this.currentThemeId = currentThemeId;
      // The resource table must be read before getConstantByRscId below, which looks up
      // support_language_font in it.
      this.readResourceInfo(currentThemeId);
      this.loadLanguages(this.supportLanguages);
      String value = getConstantByRscId("support_language_font");
      // Only the exact text "Y" enables language fonts. A missing id yields "" and so false. If an
      // earlier step throws, the fields already assigned keep their new values.
      this.languageFontEnable = "Y".equals(value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private SkinEngineManager() {
    context = AppContext.getInstance().getContext();
    int maxMemory = (int) Runtime.getRuntime().maxMemory();
    // LruCache is built without a sizeOf override, so this limit counts entries, not bytes. For
    // example, a 268435456-byte heap allows 33554432 cached drawables.
    int cacheSize = maxMemory / 8;
    drawableCache = new LruCache(cacheSize);
    // The root is the folder that ZipUtil.unZipTheme4Asset extracts the theme zips into. A later
    // call to setInternalThemeRootPath replaces the whole root, so every theme path after that
    // starts from the given string.
    INTERNAL_THEME_DIR_PATH = context.getDir("AWinVestTheme", Context.MODE_PRIVATE).getAbsolutePath() + "/";
    skinInfos = new HashMap();
    try {
      // font-zh.ttf also serves as the Chinese medium font until font-zh-medium.ttf, checked
      // later, replaces it. An exception while loading one font skips all the fonts after it.
      if (assetExists("font-en.ttf")) {
        fontEn = Typeface.createFromAsset(context.getAssets(), "font-en.ttf");
      }
      if (assetExists("font-zh.ttf")) {
        fontZh = Typeface.createFromAsset(context.getAssets(), "font-zh.ttf");
        fontZhMedium = fontZh;
      }
      if (assetExists("font-en-medium.ttf")) {
        fontEnMedium = Typeface.createFromAsset(context.getAssets(), "font-en-medium.ttf");
      }
      if (assetExists("font-zh-medium.ttf")) {
        fontZhMedium = Typeface.createFromAsset(context.getAssets(), "font-zh-medium.ttf");
      }
      if (assetExists("font-en-bold.ttf")) {
        fontEnBold = Typeface.createFromAsset(context.getAssets(), "font-en-bold.ttf");
      }
      if (assetExists("font-zh-bold.ttf")) {
        fontZhBold = Typeface.createFromAsset(context.getAssets(), "font-zh-bold.ttf");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Types 3 and 4 return the item's text unchanged. Type 1 reads an XML file from the theme's
   * plain drawable/ folder and builds a SkinnableStateListDrawable. Type 2 goes through the bitmap
   * cache. Any other type returns null. An unreadable file gives an empty or null string, parsing
   * then throws, and the exception is logged with the text before null is returned.
   */
  private Object extractResource(ThemeResuouceInfo rsInfo) {
    String res = "";
    Object data = null;
    try {
      String value = rsInfo.getResourceValue();
      switch (rsInfo.getType()) {
        case 3:
        case 4:
          data = value;
          break;
        case 1: // XML
          res = readThemeFile(INTERNAL_THEME_DIR_PATH + currentThemeId + "/drawable/" + value);
          Document doc = XmlParse.parseFromString(res);
          data = SkinnableStateListDrawable.createFromXml(context.getResources(), doc);
          break;
        case 2: // Image
          data = getBitmapDrawable4Internal(value);
          break;
      }
      return data;
    } catch (Exception e) {
      Logr.e("extractResource xml Exception :" + e.getMessage());
      Logr.e("extractResource xml:" + res);
    }
    return null;
  }

  /**
   * 根据资源的名称以及density取得对应的drawable路径
   *
   * @param assetId
   * @return
   */
  private String getDensityDrawablePath(String assetId) {
    // For example, with root "/r/", theme "blue", a density name "xhdpi" from ThemeUtil and asset
    // "btn", this builds "/r/blue/drawable-xhdpi/btn.png".
    String datapath = getInternalCurrentThemePath();
    final String dt = ThemeUtil.getThemeDensity(context);
    StringBuilder builder = new StringBuilder();
    builder.append(datapath);
    builder.append("drawable-");
    builder.append(dt);
    builder.append("/");
    if (!assetId.endsWith(".png")) {
      assetId = assetId.concat(".png");
    }
    builder.append(assetId);
    return builder.toString();
  }

  /**
   * Only the four codes below are checked, and the matching is case-sensitive ("Viet", not
   * "viet"). An exception stops all remaining languages from loading.
   */
  private void loadLanguages(List languages) {
    // A null or empty list logs a warning and leaves LanguageManager untouched.
    if (Utils.isNullOrEmpty(languages)) {
      Logr.w("*************have not language to read **************");
      return;
    }
    try {
      LanguageManager languageManager = LanguageManager.getInstance();
      // Each file goes through readThemeFile, so it is decrypted when encodeable is set, and a
      // failed read hands "" to LanguageManager.
      final String en =
          INTERNAL_THEME_DIR_PATH + currentThemeId + "/xml/en_us.xml";
      final String zh_tw =
          INTERNAL_THEME_DIR_PATH + currentThemeId + "/xml/zh_tw.xml";

      final String zh_cn =
              INTERNAL_THEME_DIR_PATH + currentThemeId + "/xml/zh_cn.xml";

      final String viet =
              INTERNAL_THEME_DIR_PATH + currentThemeId + "/xml/viet.xml";

      if (languages.contains("en_US")) {
        languageManager.adjustLanguage("en_US", readThemeFile(en));
      }
      if (languages.contains("zh_TW")) {
        languageManager.adjustLanguage("zh_TW", readThemeFile(zh_tw));
      }
      if (languages.contains("zh_CN")) {
        languageManager.adjustLanguage("zh_CN", readThemeFile(zh_cn));
      }
      if (languages.contains("Viet")) {
        languageManager.adjustLanguage("Viet", readThemeFile(viet));
      }
    } catch (Exception e) {
      e.printStackTrace();
      Logr.w("*************language missing **************:" + e.toString());
    }
  }

  private boolean assetExists(String assetFileName) {
    AssetManager assetMgr = context.getAssets();
    try {
      // Only the top level of the APK assets is listed, so a font in a subfolder is never found.
      // The argument is trimmed, but the listed names are not.
      String fileList[] = assetMgr.list("");
      for (int i = 0; i < fileList.length; i++) {
        if (fileList[i].equals(assetFileName.trim())) {
          return true;
        }
      }
      return false;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * 读取主题文件内容，文件名无效时返回null，读取失败时返回空字符串
   */
  private String readThemeFile(String fileName) {
    // An invalid name returns null at once. For a valid name, the whole file is read in one call
    // sized by available(), optionally decrypted, and turned into a String with the platform
    // default charset.
    if (FileUtils.isFilenameValid(fileName)) {
      FileInputStream fis = null;
      ByteArrayOutputStream baos = null;
      try {
        File f = new File(fileName);
        fis = new FileInputStream(f);
        byte[] b = new byte[fis.available()];
        fis.read(b);
        baos = new ByteArrayOutputStream();
        if (encodeable) {
          baos.write(Utils.decryptBytes(b));
        } else {
          baos.write(b);
        }
        // The finally block closes both streams before this value reaches the caller. Errors
        // caught above fall through to return "".
        return baos.toString();
      } catch (OutOfMemoryError e) {
      } catch (Exception e) {
      } finally {
        if (baos != null) {
          try {
            baos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (fis != null) {
          try {
            fis.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      return null;
    }
    return "";
  }

  /**
   * The constructor reads AppContext, so it must already hold a context when this is first called.
   */
  public static synchronized SkinEngineManager getInstance() {
    if (instance == null) {
      instance = new SkinEngineManager();
    }
    return instance;
  }
  /**
   * Keys are file names without ".png" and carry neither theme id nor density. A bitmap cached for
   * one theme is therefore returned for another theme until clearDrawableCache runs. Values are
   * SkinnableBitmapDrawable instances that callers only receive as rebuilt copies.
   */
  private final LruCache drawableCache;

  private void cacheDrawable(String key, SkinnableBitmapDrawable drawable){
    String k = key;
    // The presence check uses the key as passed, while the entry is stored under the stripped key.
    // The one shown caller passes an already stripped name, so the two match, and only the first
    // drawable for a key is kept.
    if(drawableCache.get(k) == null){
      key = key.replace(".png", "");
      drawableCache.put(key, drawable);
    }
  }

  public void clearDrawableCache(){
    synchronized(drawableCache){
      // Drops every cached bitmap, so later lookups decode files from the current theme folder
      // again, which makes it the step to take after switching themes.
      drawableCache.evictAll();
    }
  }

  public void setEncodeable(boolean encodeable) {
    // Must be set before files are read. It controls decryption in readThemeFile and
    // getBitmapDrawable4Internal.
    this.encodeable = encodeable;
  }

  public void setSupportLanguages(List<String> supportLanguages) {
    // Read only when setCurrentThemeId calls loadLanguages, so it has to be set before that call.
    this.supportLanguages = supportLanguages;
  }

  public void setInternalThemeRootPath(String path) {
    // The path is used as a plain string prefix, so it needs a trailing separator: "/x/themes/"
    // plus "blue" plus "/" gives "/x/themes/blue/".
    INTERNAL_THEME_DIR_PATH = path;
  }

  @Deprecated
  public BitmapDrawable getBitmapDrawable4Asset(String rawName) {
    BitmapDrawable drawable = null;
    try {
      if (!Utils.isNullOrEmpty(rawName)) {
        String dp = currentThemeId + "/drawable-mdpi/" + rawName + ".png";
        final AssetManager assetManager = context.getAssets();
        InputStream stream = assetManager.open(dp);
        try {
          drawable = new BitmapDrawable(BitmapFactory.decodeStream(stream));
          drawable.setTargetDensity(context.getApplicationContext().getResources().getDisplayMetrics());
        } finally {
          stream.close();
        }
      }
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return drawable;
  }

  /**
   * 根据文件的路径，通过再次包装SkinnableBitmapDrawable，返回相应的Drawable
   * @param rawName
   * @return
   */
  public Drawable getBitmapDrawable4Internal(String rawName) {
    FileInputStream file = null;
    Object drawable = null;
    if(Utils.isNullOrEmpty(rawName)){
      return null;
    }
    // Every ".png" in the name is removed, so "icon.png" becomes "icon". That is the cache key,
    // and getDensityDrawablePath appends the extension again.
    rawName = rawName.replace(".png", "");//将文件的名称中的.png节点去除

    if (drawableCache.get(rawName) != null) {
      drawable = (Drawable)drawableCache.get(rawName);
    } else {
      try {
        if (!Utils.isNullOrEmpty(rawName)) {
          String newFilePath = getDensityDrawablePath(rawName);
          // A name that FileUtils rejects yields null and nothing is cached.
          if (!FileUtils.isFilenameValid(newFilePath)) {
            drawable = null;
          } else {
            InputStream inputStream = null;
            // An encrypted file is read fully, decrypted, and decoded from memory. A plain file is
            // decoded directly from the file stream.
            if (encodeable){
              //对加密的二进制文件进行解密
              file = new FileInputStream(newFilePath);
              byte[] b = new byte[file.available()];
              file.read(b);
              byte[] fs = Utils.decryptBytes(b);
              inputStream = new ByteArrayInputStream(fs);
              drawable = new SkinnableBitmapDrawable(inputStream);
              inputStream.close();
            } else {
              file = new FileInputStream(newFilePath);
              drawable = new SkinnableBitmapDrawable(file);
            }
            if (drawable != null) {
              SkinnableBitmapDrawable sBitmapDrawable = (SkinnableBitmapDrawable) drawable;
              DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
              sBitmapDrawable.setTargetDensity(metrics);
              int targetDensity = ThemeUtil.getThemeTargetDensity(context);
              int currentDensity = context.getResources().getDisplayMetrics().densityDpi;

              int widht = sBitmapDrawable.getMinimumWidth();
              int height = sBitmapDrawable.getMinimumHeight();

              // The original size is the minimum size times currentDensity/targetDensity. For
              // example, 480/320 gives a scale of 1.5, so a 100x40 minimum becomes 150x60.
              float scale = (float) currentDensity / (float) targetDensity;

              int originalWidth = Math.round(widht * scale);
              int originalHeight = Math.round(height * scale);
              sBitmapDrawable.setOriginalHeight(originalHeight);
              sBitmapDrawable.setOriginalWidth(originalWidth);
              // Only a successfully decoded drawable reaches the cache. Failures are logged below
              // and leave drawable null.
              cacheDrawable(rawName, sBitmapDrawable);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        String err = "******getDrawable4Internal********:" + rawName + ":" + e.getMessage();
        Logr.e(err);
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
        String err = "******getDrawable4Internal OutOfMemoryError********:" + rawName;
        Logr.e(err);
      } finally {
        // Closes the file stream in both branches, and also after a failure.
        if (file != null) {
          try {
            file.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    // Callers never get the cached instance itself. Each call builds a new SkinnableBitmapDrawable
    // from the cached bitmap and copies the original width and height onto it.
    if(drawable instanceof SkinnableBitmapDrawable){
      SkinnableBitmapDrawable bmpDrawable = (SkinnableBitmapDrawable) drawable;
      int w = bmpDrawable.getOriginalWidth();
      int h = bmpDrawable.getOriginalHeight();
      SkinnableBitmapDrawable cloneDrawable = new SkinnableBitmapDrawable(bmpDrawable.getBitmap());
      DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
      cloneDrawable.setTargetDensity(metrics);
      cloneDrawable.setOriginalHeight(h);
      cloneDrawable.setOriginalWidth(w);
      drawable = cloneDrawable;
    }

    return (Drawable) drawable;
  }

  /**
   * @param assetID 资源的ID值,用于在resource_config.xml文件中的item/@resid
   * @return
   */
  public Drawable getBitmapDrawable4InternalFromRscID(String assetID) {
    // The item's type is ignored here. Its text is always treated as a bitmap file name, and a
    // missing id logs an error and returns null.
    try {
      SkinInfoMap skinMap = getCurrentSkinInfo();
      String rawName;
      if (skinMap != null && skinMap.containsKey(assetID)) {
        ThemeResuouceInfo dataInfo = skinMap.get(assetID);
        rawName = dataInfo.getResourceValue();
      } else {
        String err = "***********SkinEngineManager missing resource**********:" + assetID;
        Logr.e(err);
        return null;
      }
      return this.getBitmapDrawable4Internal(rawName);
    } catch (Exception e) {
      String err = e.getMessage() + "***********SkinEngineManager missing resource**********:" + assetID;
      Logr.e(err);
    }
    return null;
  }

  /**
   * 根据颜色的rscId来返回相应的颜色值
   * @param rscId 颜色的资源标识
   * @return
   */
  public int getColorByRscId(String rscId) {
    // A missing id gives "", which makes parseColor throw, so the result falls back to
    // Color.BLACK. "#FF0000" would give 0xFFFF0000.
    String stringColor = getValueByRscId(rscId);
    int colorInt = Color.BLACK;
    try {
      colorInt = Color.parseColor(stringColor);
    } catch (Exception e) {
      e.printStackTrace();
      String err = e.getMessage() + "***********SkinEngineManager missing color**********:" + rscId;
      Logr.e(err);
    }
    return colorInt;
  }

  public String getConstantByRscId(String rscId) {
    // Returns "" when the current theme or the id is not found.
    return getValueByRscId(rscId);
  }

  public SkinInfoMap getCurrentSkinInfo() {
    // Returns null until initTheme has registered currentThemeId, and also while no theme is
    // selected.
    if (!skinInfos.containsKey(currentThemeId)) {
      return null;
    }
    return (SkinInfoMap) skinInfos.get(currentThemeId);
  }

  public String getCurrentThemeId() {
    return currentThemeId;
  }

  /**
   * 取得当前的皮肤从主题配置文件中取SkinInfoMap的版本号
   *
   * @return
   */
  public String getCurrentThemeVersion() {
    // Returns "" when the current theme has no entry.
    final SkinInfoMap si = this.getCurrentSkinInfo();
    if (null == si) {
      return "";
    }
    return si.getVersionNo();
  }

  /**
   * 根据资源ID，取对应的Drawable
   * @param rscId
   * @return
   */
  public Drawable getDrawable(String rscId) {
    // Only bitmap and state-list drawables come back. A string item such as a color yields null.
    Object o = this.getThemeInfo(rscId);
    if (o != null) {
      if (o instanceof SkinnableBitmapDrawable) {
        return (SkinnableBitmapDrawable) o;
      } else if (o instanceof SkinnableStateListDrawable) {
        return (SkinnableStateListDrawable) o;
      }
    }
    return null;
  }

  public Typeface getFontTypeface(String language, String type) {
    // For example, ("zh_CN", "Bold") gives fontZhBold and ("Viet", "Medium") gives fontEnMedium.
    // Any other type gives the regular font, and matching is case-sensitive.
    Typeface typeface = fontEn;
    if ("zh_TW".equals(language) || "zh_CN".equals(language)) {
      typeface = fontZh;
      if ("Medium".equals(type)) {
        typeface = fontZhMedium;
      } else if ("Bold".equals(type)) {
        typeface = fontZhBold;
      }
    } else if ("Medium".equals(type)) {
      typeface = fontEnMedium;
    } else if ("Bold".equals(type)) {
      typeface = fontEnBold;
    }
    return typeface;
  }

  public String getInternalCurrentThemePath() {
    return INTERNAL_THEME_DIR_PATH + currentThemeId + "/";
  }

  public String getInternalThemeRootPath() {
    return INTERNAL_THEME_DIR_PATH;
  }

  public boolean getLanguageFontEnable() {
    return languageFontEnable;
  }

  /**
   * 返回指定主题的皮肤信息
   *
   * @param themeId
   * @return
   */
  public SkinInfoMap getSkinInfoBy(String themeId) {
    // Same rule as getCurrentSkinInfo, applied to any theme id.
    if (!skinInfos.containsKey(themeId)) {
      return null;
    }
    return (SkinInfoMap) skinInfos.get(themeId);
  }

  /**
   * 返回整个皮肤主题包的信息，目前是放置主题ID与SkinInfoMap的映射关系
   *
   * @return
   */
  public HashMap<String, SkinInfoMap> getSkinInfos() {
    // This is the live map, so changes made by the caller affect every later lookup.
    return skinInfos;
  }

  /**
   * 根据资源ID，返回相应的值。但值的类型取决于在resource_config.xml文件中定义的type节点的值
   * @param rscId
   * @return
   */
  public Object getThemeInfo(String rscId) {
    // Type 1 items are re-read and parsed on every call, while type 2 items go through the bitmap
    // cache. A missing id logs a warning and returns null.
    Object o = null;
    try {
      SkinInfoMap skinMap = this.getCurrentSkinInfo();
       if (skinMap != null && skinMap.containsKey(rscId)) {
        ThemeResuouceInfo dataInfo = skinMap.get(rscId);
        o = this.extractResource(dataInfo);
      } else {
        String err = "***********SkinEngineManager missing resource**********:" + rscId;
        Logr.w(err);
      }
    } catch (Exception e) {
      String err = e.getMessage() + "***********SkinEngineManager missing resource**********:" + rscId;
      Logr.e(err);
    }
    return o;
  }

  public String getValueByRscId(String rscId) {
    // Returns the item's raw text whatever its type, or "" when missing.
    String value = "";
    SkinInfoMap skinMap = this.getCurrentSkinInfo();
    if (skinMap != null && skinMap.containsKey(rscId)) {
      ThemeResuouceInfo dataInfo = skinMap.get(rscId);
      value = dataInfo.getResourceValue();
    }
    return value;
  }

  /**
   * 初始化皮肤数据
   * @param skinInfo
   */
  public void initTheme(String skinInfo) {
    // Existing entries are kept. Each Theme element adds a new SkinInfoMap under its id, and a
    // repeated id replaces the earlier map along with any resource items already read into it. If
    // several themes carry IsDefault="Y", the last one wins. A parse error stops the loop but
    // keeps the themes added before it.
    SkinInfoMap skinData = null;
    try {
      Document doc = XmlParse.parseFromString(skinInfo);
      Element root = doc.getDocumentElement();
      if (root != null) {
        // 取以Theme标签开始的NodeList集合
        NodeList list = root.getElementsByTagName("Theme");
        if (list != null) {
          for (int i = 0; i < list.getLength(); i++) {
            skinData = new SkinInfoMap();
            Element node = (Element) list.item(i);
            final String isDefault = node.getAttribute("IsDefault");
            final String id = XmlParse.getValue(node, "id");
            final String name = XmlParse.getValue(node, "CName");
            final String name_tw = XmlParse.getValue(node, "CTName");
            final String ename = XmlParse.getValue(node, "EName");
            final String version = XmlParse.getValue(node, "version");
            final String coverurl = XmlParse.getValue(node, "coverurl");
            final String packageurl = XmlParse.getValue(node, "packageurl");
            skinData.setThemeID(id);
            skinData.setThemeCName(name);
            skinData.setThemeCTName(name_tw);
            skinData.setThemeEName(ename);
            skinData.setVersionNo(version);
            skinData.setCoverurl(coverurl);
            skinData.setPackageurl(packageurl);
            if ("Y".equalsIgnoreCase(isDefault)) {
              currentThemeId = id;
            }
            // getElementsByTagName does not return null. If a Theme has no coverurl or packageurl
            // child, the matching size is not set and parsing continues with the next element.
            final NodeList cList = node.getElementsByTagName("coverurl");
            if (cList != null && cList.getLength() > 0) {
              Element item = (Element) cList.item(0);
              final String _size = item.getAttribute("size");
              skinData.setCoverSize(Utils.parseLong(_size));
            }
            final NodeList pList = node.getElementsByTagName("packageurl");
            if (pList != null && pList.getLength() > 0) {
              Element item = (Element) pList.item(0);
              final String _size = item.getAttribute("size");
              skinData.setPackageSize(Utils.parseLong(_size));
            }
            // The fresh map is empty, so readResourceInfo will load this theme's resource table
            // again the next time it is selected.
            skinInfos.put(id, skinData);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 根据资源的类型ThemeType来给控件赋值，
   * 包括背景色，背景的Drawable，背景的Selector等
   * @param rscId
   * @param type
   * @param toBind
   */
  public void onThemeChangeBy(String rscId, ThemeType type, View toBind) {
    // An empty id or a null view leaves the view unchanged.
    if(rscId == null || rscId.equals("")){
      return;//不加载无效的资源
    }
    if (toBind == null) {
      return;
    }
    try {
      Object data = null;
      // For this type, the item's text names a drawable among the app's own resources instead of a
      // theme file.
      if (ThemeType.BACKGROUND_DRAWABLE_RES == type) {
        final String value = this.getConstantByRscId(rscId);
        int identifierBackground = ResourcesUtils.getIdentifierDrawable(value);
        toBind.setBackgroundResource(identifierBackground);
        return;
      } else {
        data = this.getThemeInfo(rscId);
      }
      // A resource missing from the theme leaves the view as it was.
      if (data == null) {
        return;
      }
      int w = 0, h = 0;
      Drawable drawable = null;
      // The view's minimum size is set to the drawable's original size, or to the drawable's own
      // minimum size for plain drawables. Data that is not a Drawable throws a ClassCastException,
      // which is caught at the end.
      if ((ThemeType.BACKGROUND_DRAWABLE == type || ThemeType.DRAWABLE == type)) {

        if (data instanceof SkinnableBitmapDrawable) {
          SkinnableBitmapDrawable sBmpDrawable = (SkinnableBitmapDrawable) data;
          w = sBmpDrawable.getOriginalWidth();
          h = sBmpDrawable.getOriginalHeight();
          drawable = sBmpDrawable;
        } else if (data instanceof SkinnableStateListDrawable) {
          SkinnableStateListDrawable sBmpDrawable = (SkinnableStateListDrawable)data;
          w = sBmpDrawable.getOriginalWidth();
          h = sBmpDrawable.getOriginalHeight();
          drawable = sBmpDrawable;
        } else {
          drawable = (Drawable) data;
          w = drawable.getMinimumWidth();
          h = drawable.getMinimumHeight();
        }
        toBind.setMinimumWidth(w);
        toBind.setMinimumHeight(h);
      }
      if (ThemeType.BACKGROUND_DRAWABLE == type) {

        toBind.setBackgroundDrawable(drawable);

      } else if (ThemeType.DRAWABLE == type) {
        // Views that are neither ImageView nor CompoundButton ignore a DRAWABLE item.
        if (toBind instanceof ImageView) {
          ImageView imageView = (ImageView) toBind;
          imageView.setImageDrawable(null);
          imageView.setImageDrawable(drawable);
        } else if (toBind instanceof CompoundButton) {
          CompoundButton cb = (CompoundButton) toBind;
          cb.setButtonDrawable(null);
          cb.setButtonDrawable(drawable);
        }
      } else if (ThemeType.BACKGROUND_COLOR == type || ThemeType.TEXTCOLOR == type) {
        // The item text must be a color string that Color.parseColor accepts, such as "#RRGGBB".
        // Otherwise the exception is caught and the view is left as it was.
        final String stringColor = (String) data;
        final int color = Color.parseColor(stringColor);
        if (ThemeType.BACKGROUND_COLOR == type) {
          toBind.setBackgroundDrawable(null);
          toBind.setBackgroundColor(color);
        } else {
          if (toBind instanceof TextView) {
            ((TextView) toBind).setTextColor(color);
          }
        }
      }
      else if(ThemeType.TEXTCOLOR_SELECTOR == type){
        // The item text names a color resource in the app package. An unknown name makes
        // getIdentifier return 0, and getColorStateList then throws, which is caught below.
        final String themeId = (String) data;
        int colorId = context.getResources().getIdentifier(themeId, "color", context.getPackageName());
        ColorStateList stateColor = context.getResources().getColorStateList(colorId);
        if(toBind instanceof TextView){
          ((TextView)toBind).setTextColor(stateColor);
        }
        if(toBind instanceof CheckBox)
        {
          ((CheckBox)toBind).setTextColor(stateColor);
        }
      }
    } catch (OutOfMemoryError e) {
      // On OutOfMemoryError, the current background is detached from its callback, finalization is
      // requested, and the failure is logged. The view keeps whatever was applied before the
      // error.
      if (toBind.getBackground() != null) {
        toBind.getBackground().setCallback(null);
      }
      e.printStackTrace();
      System.runFinalization();
      String err = "************onThemeChangeBy OutOfMemoryError*****************:".concat(rscId);
      Logr.w(err);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only a theme already registered by initTheme is read, and only while its map is empty. Once
   * loaded, the items stay, even when switching away and back. A missing or empty file leaves the
   * map empty, so the next call tries again.
   */
  public void readResourceInfo(String skinId) {
    try {
      List infos = new ArrayList();
       if (!skinInfos.containsKey(skinId)) {
        return;
      }
      SkinInfoMap skinData = (SkinInfoMap) skinInfos.get(skinId);
      if (skinData.isEmpty()) {
        String file = INTERNAL_THEME_DIR_PATH + skinId + RESOURCE_CFG_FILE;
        String xmlsource = readThemeFile(file);
        if (Utils.isNullOrEmpty(xmlsource)) {
          return;
        }
        Document doc = XmlParse.parseFromString(xmlsource);
        Element root = doc.getDocumentElement();
        if (root != null) {
          NodeList itemNodeList = root.getElementsByTagName("item");
          for (int i = 0; i < itemNodeList.getLength(); i++) {
            Element element = (Element) itemNodeList.item(i);
            ThemeResuouceInfo sInfo = new ThemeResuouceInfo();
            // type is parsed with Utils.parseInt and decides later how extractResource treats the
            // item. A repeated resid keeps the last item.
            final String _type = element.getAttribute("type");
            final String _resid = element.getAttribute("resid");
            final String _text = element.getTextContent();
            sInfo.setType(Utils.parseInt(_type));
            sInfo.setResourceID(_resid);
            sInfo.setResourceValue(_text);
            skinData.put(_resid, sInfo);
          }
        }
      }
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

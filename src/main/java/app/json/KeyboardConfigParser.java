/*
 * Turns a keyboard configuration JSON text into a KeyboardConfig tree of default settings, an
 * optional header row and a list of keyboard pages. parseKeyboardConfig optionally passes the text
 * through Tool.decrypt, then reads the "default" section first, because the header and every page
 * take its result as their parent for inherited style values. Pages are read in array order; a
 * page with a "reuse" number copies the keys of an earlier page through parseKeyboardPage, then
 * overrides key texts and rewrites function keys from its own "keys" object. Problems are passed
 * to ErrorReporter with a message, and parsing continues past them wherever the code does not
 * return.
 */
package app.json;

import android.content.Context;
import android.util.Pair;

import com.ixdato.crypto.Tool;
import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.CommonFunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyboardConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.SwitchableKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardBaseConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardHeaderConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardPageConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyGroup;

import collection.KeyGroupCollection;

import app.keyboard.layout.KeyConfigParser;
import app.keyboard.layout.KeyTypeChecks;

import errors.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class KeyboardConfigParser {
    public static final int DEFAULT_VALUE = 0;

    public static KeyboardConfig parseKeyboardConfig(String j) {
        // Decryption runs when the global flag demands it, or when the text has no "{" but
        // contains both "/" and "+"; a failed decryption is reported and the original text is
        // parsed.
        if (IxdaToConfig.MUST_D_J || (j != null && !j.contains("{") && j.contains("/") && j.contains("+"))) {
            try {
                String decrypt = Tool.decrypt(j);
                j = decrypt;
            } catch (Exception e) {
                ErrorReporter.throwError(e, "decrypt data fail!");
            }
        }
        KeyboardConfig keyboardConfig = new KeyboardConfig();
        JSONObject rootJson;
        try {
            rootJson = new JSONObject(j);
        } catch (JSONException e2) {
            // Strings longer than 50 characters are cut to their first 49 for the message; for an
            // 80-character input the message shows characters 0 to 48.
            ErrorReporter.throwError(e2, "解析数据错误! code=exception[ " + (j.length() > 50 ? j.substring(0, 49) : j) + "]授权码状态::" + IxdaToConfig.getStatusCode() + IxdaToConfig.getStatusInfo());
            // If reporting returns, the caller gets an empty config with no default, header or
            // pages.
            return keyboardConfig;
        }
        // The default config is stored whenever the key exists, even when its value is not an
        // object, in which case it stays an empty KeyBoardBaseConfig.
        if (rootJson.has("default")) {
            KeyBoardBaseConfig keyBoardBaseConfig = new KeyBoardBaseConfig();
            JSONObject defaultJson = rootJson.optJSONObject("default");
            if (defaultJson != null) {
                KeyConfigParser.parseStyle(keyBoardBaseConfig, null, defaultJson);
                JsonFieldBinder.bindField(keyBoardBaseConfig, null, defaultJson, "isEID");
                JsonFieldBinder.bindField(keyBoardBaseConfig, null, defaultJson, "isPreview");
                JsonFieldBinder.bindField(keyBoardBaseConfig, null, defaultJson, "isRandom");
                JsonFieldBinder.bindField(keyBoardBaseConfig, null, defaultJson, "showKeyBoard");
                JsonFieldBinder.bindField(keyBoardBaseConfig, null, defaultJson, "keyBoardHigh");
                JsonFieldBinder.bindField(keyBoardBaseConfig, null, defaultJson, "viewBackground");
            }
            keyboardConfig.setDefaultconfig(keyBoardBaseConfig);
        }
        // "headInfo" is preferred; "accessory" is read only when "headInfo" is missing or not an
        // object.
        JSONObject hJson = rootJson.optJSONObject("headInfo");
        if (hJson == null) {
            hJson = rootJson.optJSONObject("accessory");
        }
        if (hJson != null) {
            KeyBoardHeaderConfig keyBoardHeaderConfig = new KeyBoardHeaderConfig();
            // The parent is whatever the default section produced, which is null when the root has
            // no "default" key.
            keyBoardHeaderConfig.parent = keyboardConfig.getDefaultconfig();
            KeyConfigParser.parseStyle(keyBoardHeaderConfig, keyboardConfig.getDefaultconfig(), hJson);
            JsonFieldBinder.bindField(keyBoardHeaderConfig, null, hJson, "keyBoardHigh");
            JsonFieldBinder.bindField(keyBoardHeaderConfig, null, hJson, "high");
            JsonFieldBinder.bindField(keyBoardHeaderConfig, null, hJson, "hidden");
            // Only viewBackground is bound with the default config passed in; the size and
            // visibility fields above are bound without it.
            JsonFieldBinder.bindField(keyBoardHeaderConfig, keyboardConfig.getDefaultconfig(), hJson, "viewBackground");
            KeyGroupCollection keyGroupCollection = new KeyGroupCollection();
            if (hJson.has("component")) {
                JSONArray componentJson = hJson.optJSONArray("component");
                if (componentJson != null) {
                    for (int i = 0; i < componentJson.length(); i++) {
                        try {
                            // Each component becomes a CommonFunKeyInfo whose parent and
                            // parentSecond both point at the header; an entry that is not an
                            // object is reported and skipped while later entries are still read.
                            JSONObject jsonObject = componentJson.getJSONObject(i);
                            CommonFunKeyInfo commonFunKeyInfo = new CommonFunKeyInfo();
                            commonFunKeyInfo.parent = keyBoardHeaderConfig;
                            commonFunKeyInfo.parentSecond = keyBoardHeaderConfig;
                            KeyConfigParser.parseStyle(commonFunKeyInfo, keyBoardHeaderConfig, jsonObject);
                            KeyConfigParser.parseKeyBase(commonFunKeyInfo, keyBoardHeaderConfig, jsonObject);
                            KeyConfigParser.parseTextLayout(jsonObject, commonFunKeyInfo);
                            KeyConfigParser.parseKeyInfo(commonFunKeyInfo, jsonObject);
                            keyGroupCollection.add(commonFunKeyInfo);
                        } catch (JSONException e3) {
                            String str = "无法解析键盘抬头，抬头索引：" + i;
                            ErrorReporter.throwJsonError(e3, str);
                            e3.printStackTrace();
                        }
                    }
                } else {
                    // Reached when "component" exists but is not an array; the header is still
                    // stored with an empty component collection.
                    ErrorReporter.throwJsonError(null, "头部找不到component节点!");
                }
            }
            keyBoardHeaderConfig.setComponent(keyGroupCollection);
            keyboardConfig.setKeyboardHeadConfig(keyBoardHeaderConfig);
        }
        if (rootJson.has("keyboard")) {
            ArrayList<KeyBoardPageConfig> list = new ArrayList<>();
            // The list is attached before it is filled because parseKeyboardPage appends each
            // finished page to it.
            keyboardConfig.setKeyboardPage(list);
            final JSONArray jsonArray = rootJson.optJSONArray("keyboard");
            if (jsonArray == null) {
                // A "keyboard" value that is not an array makes the whole result null, discarding
                // the default and header already parsed.
                return null;
            }
            // Holds the raw page JSON by array position so a reuse number can find the source
            // page's JSON; a null is added for non-object entries to keep positions aligned with
            // the array.
            List<JSONObject> pageKeyJSONObject = new ArrayList<>();
            int jsonArrayLength = jsonArray.length();
            int i2 = 0;
            while (i2 < jsonArrayLength) {
                JSONObject page = jsonArray.optJSONObject(i2);
                if (page == null) {
                    ErrorReporter.throwError(null, "解析键盘页" + i2 + "错误!");
                    pageKeyJSONObject.add(null);
                    i2++;
                    continue;
                }
                pageKeyJSONObject.add(page);
                // A page without "keys" is reported and adds no entry to list, so later list
                // positions can fall behind array positions.
                if (!page.has("keys")) {
                    ErrorReporter.throwError(null, "index " + i2 + " not keys");
                } else {
                    int reuse = 0;
                    // The first page can never reuse; a "reuse" value that is not an integer
                    // leaves it at 0.
                    if (i2 != 0 && page.has("reuse")) {
                        try {
                            reuse = page.getInt("reuse");
                        } catch (JSONException e4) {
                        }
                    }
                    String remark = "";
                    if (page.has("remark")) {
                        try {
                            remark = page.getString("remark");
                        } catch (JSONException e5) {
                        }
                    }
                    // "reuse" is 1-based; 0 or missing means the page defines its own keys
                    int index = reuse - 1;
                    // For example reuse 2 gives index 1, the second page; reuse 0 or missing gives
                    // -1 and the page is parsed on its own, with itself as both key source and
                    // style source.
                    if (index < 0) {
                        parseKeyboardPage(keyboardConfig, rootJson, list, page, page, i2, remark);
                    } else {
                        JSONObject newPage;
                        // A forward or self reference is reported, and the range check below
                        // decides whether the reuse still happens.
                        if (index >= i2) {
                            ErrorReporter.throwError(null, "re use fail, reuse index than currentIndex please regulation order,reuseIndex :" + index + ",currentIndex:" + i2);
                        }
                        // In debug builds, reusing a page that itself reuses another is reported,
                        // because its raw JSON holds an override object rather than a key array.
                        if (IxdaToConfig.DEBUG) {
                            JSONObject temp = jsonArray.optJSONObject(index);
                            int reuse1 = 0;
                            if (temp.has("reuse")) {
                                try {
                                    reuse1 = temp.getInt("reuse");
                                } catch (JSONException e6) {
                                }
                            }
                            reuse1--;
                            if (reuse1 >= 0) {
                                ErrorReporter.throwError(null, "reused  page " + index + " it's also resuse type ,resuse index= " + reuse1);
                            }
                        }
                        // The index must point at a page already in list; otherwise the reuse is
                        // reported and this page gets no config.
                        if (index < 0 || index >= list.size()) {
                            ErrorReporter.throwError(null, "重用索引错误 重用index超出,list.size=" + list.size() + " 实际的 index :" + index + "比list.size大或者小于0,错误所在item:" + i2);
                        } else {
                            try {
                                // Build the page from the reused page's keys, then apply this page's overrides
                                KeyBoardPageConfig copyKeyBoardPage = parseKeyboardPage(keyboardConfig, rootJson, list, pageKeyJSONObject.get(index), page, index, remark);
                                copyKeyBoardPage.parent = keyboardConfig.getDefaultconfig();
                                if (page.has("keys")) {
                                    try {
                                        // In a reusing page "keys" must be an object holding
                                        // optional "text" and "rewrite" arrays; if it is an array,
                                        // getJSONObject throws and the copied keys are left
                                        // unchanged.
                                        newPage = page.getJSONObject("keys");
                                    } catch (JSONException e7) {
                                        newPage = null;
                                    }
                                } else {
                                    newPage = null;
                                }
                                if (newPage != null) {
                                    JSONArray textArray = null;
                                    if (newPage.has("text")) {
                                        try {
                                            textArray = newPage.getJSONArray("text");
                                        } catch (JSONException e8) {
                                        }
                                    }
                                    if (textArray == null && IxdaToConfig.DEBUG) {
                                        page.getString("keys");
                                    }
                                    // Text values are handed out in key order only to keys that
                                    // pass isSpecialType and are not type 3; with text ["a","b"]
                                    // and key types special, 3, special, special, the first and
                                    // third keys get "a" and "b" and the fourth keeps its text.
                                    if (textArray != null && textArray.length() > 0) {
                                        int nums = 0;
                                        for (int i3 = 0; i3 < copyKeyBoardPage.getKeys().size(); i3++) {
                                            KeyInfo2 keyInfo2 = copyKeyBoardPage.getKeys().get(i3);
                                            if (nums < textArray.length()) {
                                                if (KeyTypeChecks.isSpecialType(keyInfo2.getType()) && keyInfo2.getType() != 3) {
                                                    keyInfo2.setText(textArray.getString(nums));
                                                    nums++;
                                                }
                                            }
                                        }
                                    }
                                    JSONArray rewriteArray = null;
                                    if (newPage.has("rewrite")) {
                                        try {
                                            rewriteArray = newPage.getJSONArray("rewrite");
                                        } catch (JSONException e9) {
                                        }
                                    }
                                    // Each rewrite entry must be an object with an integer "type";
                                    // the first entry failing this stops the loop, so later
                                    // entries are not applied.
                                    if (rewriteArray != null && rewriteArray.length() > 0) {
                                        List<SwitchableKeyInfo> arrayList = new ArrayList<>();
                                        for (int i4 = 0; i4 < rewriteArray.length(); i4++) {
                                            JSONObject rewriteJson = rewriteArray.optJSONObject(i4);
                                            if (rewriteJson == null) {
                                                rewriteArray.toString();
                                                break;
                                            }
                                            Pair<Integer, Integer> typeTemp = JsonValueReader.readTypeField(rewriteJson);
                                            if (typeTemp.second != 501) {
                                                rewriteJson.toString();
                                                newPage.toString();
                                                break;
                                            }
                                            int temp = typeTemp.first;
                                            // funKeyInfos is null when the copied page has no keys
                                            // of the other type, so no rewrite can match.
                                            if (copyKeyBoardPage.getFunKeyInfos() != null) {
                                                // Take the first matching key not rewritten yet, else the last one already rewritten
                                                SwitchableKeyInfo repetitionKey = null;
                                                SwitchableKeyInfo switchableKeyInfo = null;
                                                // arrayList remembers keys claimed by earlier
                                                // rewrite entries on this page; with two keys of
                                                // type 7 and three entries of type 7, the entries
                                                // claim the first key, then the second, and the
                                                // third rewrites the second again.
                                                for (SwitchableKeyInfo info : copyKeyBoardPage.getFunKeyInfos()) {
                                                    if (info.getType() != temp) {
                                                        continue;
                                                    }
                                                    if (arrayList.contains(info)) {
                                                        if (IxdaToConfig.DEBUG) {
                                                            info.getType();
                                                            info.getText();
                                                        }
                                                        repetitionKey = info;
                                                        continue;
                                                    }
                                                    if (IxdaToConfig.DEBUG) {
                                                        info.getType();
                                                        info.getText();
                                                    }
                                                    arrayList.add(info);
                                                    switchableKeyInfo = info;
                                                    break;
                                                }
                                                if (switchableKeyInfo == null) {
                                                    switchableKeyInfo = repetitionKey;
                                                }
                                                if (switchableKeyInfo != null) {
                                                    JSONObject buttonJson = null;
                                                    // A rewrite without a "button" object still claims a
                                                    // key but changes nothing on it.
                                                    if (rewriteJson.has("button")) {
                                                        try {
                                                            buttonJson = rewriteJson.getJSONObject("button");
                                                        } catch (JSONException e10) {
                                                        }
                                                    }
                                                    if (buttonJson != null) {
                                                        Pair<Integer, Integer> keyTypeLevel = JsonValueReader.readTypeField(buttonJson);
                                                        // The key's type changes only when the button gives
                                                        // a readable integer type; the style and text fields
                                                        // are parsed against the copied page as parent.
                                                        if (keyTypeLevel.second == 501) {
                                                            switchableKeyInfo.setType(keyTypeLevel.first);
                                                        }
                                                        KeyConfigParser.parseStyle(switchableKeyInfo, copyKeyBoardPage, buttonJson);
                                                        KeyConfigParser.parseKeyBase(switchableKeyInfo, copyKeyBoardPage, buttonJson);
                                                        KeyConfigParser.parseKeyInfo(switchableKeyInfo, buttonJson);
                                                        KeyConfigParser.parseTextLayout(buttonJson, switchableKeyInfo);
                                                    }
                                                } else {
                                                    String logNote = "无法重写功能按键类型，找不到 type: " + temp + ",在第" + i2 + "页,当前键盘页面重写总数" + rewriteArray.length() + ",json:" + rewriteJson + ",parentjson:" + rewriteArray;
                                                    ErrorReporter.throwError(null, logNote);
                                                }
                                            } else {
                                                String logNote2 = "无法重写功能按键类型，找不到 type: " + temp + ",在第" + i2 + "页,因为被重写集合中没有功能按键";
                                                ErrorReporter.throwError(null, logNote2);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e11) {
                                String logNote3 = " 无法重用键盘" + index + ",当前键盘索引" + i2 + ",错误原因:[" + e11.getMessage() + "]";
                                ErrorReporter.throwError(e11, logNote3);
                            }
                        }
                    }
                }
                i2++;
            }
        }
        return keyboardConfig;
    }

    /**
     * Builds one page config, taking style and flag fields from orginPage and the key groups from
     * reusePage, and appends it to list only when every group parses; currentIndex and pageReamrk
     * are used only for messages and for the stored remark.
     */
    public static KeyBoardPageConfig parseKeyboardPage(KeyboardConfig config, final JSONObject root, final ArrayList<KeyBoardPageConfig> list, final JSONObject reusePage, final JSONObject orginPage, final int currentIndex, final String pageReamrk) {
        KeyBoardPageConfig keyBoardPageConfig = new KeyBoardPageConfig();
        keyBoardPageConfig.parent = config.getDefaultconfig();
        // The root's viewBackground is bound first and the page's own binding runs after it.
        JsonFieldBinder.bindField(keyBoardPageConfig, config.getDefaultconfig(), root, "viewBackground");
        KeyConfigParser.parseStyle(keyBoardPageConfig, config.getDefaultconfig(), orginPage);
        JsonFieldBinder.bindField(keyBoardPageConfig, config.getDefaultconfig(), orginPage, "isRandom");
        JsonFieldBinder.bindField(keyBoardPageConfig, config.getDefaultconfig(), orginPage, "isPreview");
        JsonFieldBinder.bindField(keyBoardPageConfig, config.getDefaultconfig(), orginPage, "isBackground");
        JsonFieldBinder.bindField(keyBoardPageConfig, config.getDefaultconfig(), orginPage, "viewBackground");
        JsonFieldBinder.bindField(keyBoardPageConfig, config.getDefaultconfig(), orginPage, "keyBoardHigh");
        JsonFieldBinder.bindField(keyBoardPageConfig, config.getDefaultconfig(), orginPage, "isNumber");
        // Here "keys" must be an array of group objects; anything else aborts the page with a null
        // result and no list entry.
        JSONArray keyArray = reusePage.optJSONArray("keys");
        if (keyArray == null) {
            ErrorReporter.throwJsonError(null, "键盘" + currentIndex + "页找不到keys");
            return null;
        }
        KeyGroupCollection keys = new KeyGroupCollection();
        // keys holds every key of the page in one flat list, while keygroups keeps them split by
        // group; both hold the same key objects.
        keyBoardPageConfig.setKeys(keys);
        KeyGroupCollection keygroups = new KeyGroupCollection();
        keyBoardPageConfig.setKeygroups(keygroups);
        for (int keyArrayIndex = 0; keyArrayIndex < keyArray.length(); keyArrayIndex++) {
            JSONObject keyObject = keyArray.optJSONObject(keyArrayIndex);
            // A non-object group or one without "group" aborts the whole page, whereas a bad
            // single key below is reported and skipped.
            if (keyObject == null) {
                ErrorReporter.throwJsonError(null, "键盘页" + currentIndex + "第" + keyArrayIndex + "组数据获取失败!");
                return null;
            }
            if (!keyObject.has("group")) {
                ErrorReporter.throwError(null, "找不到group,在键盘" + currentIndex + "页,是否配置文件未升级???");
                return null;
            }
            KeyGroup group = new KeyGroup();
            group.parent = keyBoardPageConfig;
            keygroups.add(group);
            JsonFieldBinder.bindField(group, keyBoardPageConfig, keyObject, "isRandom");
            JSONArray keygroup = keyObject.optJSONArray("group");
            if (keygroup == null) {
                ErrorReporter.throwError(null, "group,在键盘" + currentIndex + "页的第" + keyArrayIndex + "组出现错误");
            } else {
                KeyGroupCollection temp = new KeyGroupCollection();
                group.setKeys(temp);
                for (int tempIndex = 0; tempIndex < keygroup.length(); tempIndex++) {
                    JSONObject jsonKey = keygroup.optJSONObject(tempIndex);
                    if (jsonKey == null) {
                        ErrorReporter.throwError(null, "group,在键盘" + currentIndex + "页的第" + keyArrayIndex + "组的" + tempIndex + "个按键出现错误");
                    } else {
                        // Keys without a readable integer type get -2000, the same placeholder
                        // readTypeField returns.
                        int _type = -2000;
                        if (jsonKey.has("type")) {
                            try {
                                _type = jsonKey.getInt("type");
                            } catch (JSONException e) {
                            }
                        }
                        KeyInfo2 keyInfo;
                        // Keys of the other type become SwitchableKeyInfo and are also collected
                        // in funKeyInfos, the list the rewrite step in parseKeyboardConfig
                        // searches by type.
                        if (KeyTypeChecks.isOtherType(_type)) {
                            SwitchableKeyInfo switchableKeyInfo = new SwitchableKeyInfo();
                            keyInfo = switchableKeyInfo;
                            KeyConfigParser.parseKeyInfo(switchableKeyInfo, jsonKey);
                            if (keyBoardPageConfig.getFunKeyInfos() == null) {
                                List<SwitchableKeyInfo> switchableKeyInfos = new ArrayList<>();
                                keyBoardPageConfig.setFunKeyInfos(switchableKeyInfos);
                            }
                            KeyConfigParser.parseTextLayout(jsonKey, keyInfo);
                            keyBoardPageConfig.getFunKeyInfos().add(switchableKeyInfo);
                        } else {
                            keyInfo = new KeyInfo2();
                        }
                        keyInfo.parentSecond = group;
                        keyInfo.parent = keyBoardPageConfig;
                        // The group index is the position in the "keys" array, counted before any
                        // key inside the group is skipped.
                        keyInfo.setGroupIndex(keyArrayIndex);
                        KeyConfigParser.parseStyle(keyInfo, keyBoardPageConfig, jsonKey);
                        KeyConfigParser.parseKeyBase(keyInfo, keyBoardPageConfig, jsonKey);
                        KeyConfigParser.parseTextLayout(jsonKey, keyInfo);
                        temp.add(keyInfo);
                        keys.add(keyInfo);
                    }
                }
            }
        }
        // The page is appended before the remark is set, so the entry in list already refers to
        // the finished object.
        list.add(keyBoardPageConfig);
        keyBoardPageConfig.setRemark(pageReamrk);
        return keyBoardPageConfig;
    }

    public static String resolveStringResource(Context context, String fieldValue) {
        if (fieldValue.startsWith("@") && fieldValue.length() > 1) {
            String resourceName = fieldValue.substring(1);
            int resourceId = context.getResources().getIdentifier(resourceName, "string", "com.ixdato.safekeyboard");
            // getIdentifier returns 0 when no resource matches, which moves the search on to the
            // next package.
            if (resourceId == 0) {
                resourceId = context.getResources().getIdentifier(resourceName, "string", "com.ixdato.appsafekbsdk");
                if (resourceId == 0) {
                    resourceId = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
                }
            }
            if (resourceId != 0) {
                return context.getString(resourceId);
            }
            // If reporting returns, the unresolved value, including its "@", is returned.
            ErrorReporter.throwJsonError(null, "找不到资源名" + resourceName + ",keyinfo:");
        }
        return fieldValue;
    }
}

/*
 * Reads a JSON array from an app asset file and turns each element into a KChartEntity, returning
 * them in file order. Elements whose text contains "avgPrice" are read as single-price points,
 * with that price copied into open, high, low and close. All other elements are read as candles
 * from their high, low, open and close fields.
 */
package com.welnerix.chartview;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalData {
    /**
     * 加载本地asset中的数据
     */
    public ArrayList<KChartEntity> getLocalEntitys(Context context, String fileName) {
        ArrayList<KChartEntity> entities = new ArrayList<>();
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            int inputLength = inputStream.available();
            byte[] inputBytes = new byte[inputLength];
            // The whole asset is read into one buffer sized by available() and decoded with the
            // platform default charset before JSON parsing.
            inputStream.read(inputBytes);
            String inputContext = new String(inputBytes);
            JSONArray jsonArray = new JSONArray(inputContext);
            KChartEntity localEntity;
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject json = jsonArray.getJSONObject(index);
                localEntity = new KChartEntity();
                // The test looks at the object's full serialized text, so either a key or a string
                // value containing "avgPrice" selects this branch.
                if (json.toString().contains("avgPrice")) {
                    float p = Float.parseFloat(json.getString("price"));
                    localEntity.setAvgPrice(Float.parseFloat(json.getString("avgPrice")));
                    localEntity.setHighPrice(p);
                    localEntity.setLowPrice(p);
                    localEntity.setOpenPrice(p);
                    localEntity.setClosePrice(p);
                    localEntity.setTime(json.getLong("time"));
                } else {
                    localEntity.setHighPrice(Float.parseFloat(json.getString("high")));
                    localEntity.setLowPrice(Float.parseFloat(json.getString("low")));
                    localEntity.setOpenPrice(Float.parseFloat(json.getString("open")));
                    localEntity.setClosePrice(Float.parseFloat(json.getString("close")));
                    localEntity.setTime(json.getLong("time"));
                }
                localEntity.setVolume(json.getLong("volume"));
                entities.add(localEntity);
            }
        } catch (IOException | JSONException e) {
            Log.e("getLocalEntitys", "getLocalEntitys: " + e);
            e.printStackTrace();
        }
        return entities;
    }
}

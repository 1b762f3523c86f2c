/*
 * Copies one named setting onto an object by reflection, picking the source from the status code
 * that JsonValueReader.readStringField returns for that name: the JSON value itself, the
 * same-named field of a defaults object, or nothing. bindField drives the work. findField locates
 * the field on the target or the defaults, searching public fields first and then declared fields
 * up the class chain. getFieldKind maps the field's Java type to a small code that picks which
 * JSONObject getter to use or which zero to fall back to. Reflective and JSON read failures are
 * swallowed, so one bad entry affects only its own field.
 */
package app.json;

import android.util.Pair;

import com.ixdato.safekeyboard.IxdaToConfig;

import java.lang.reflect.Field;

import errors.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public  abstract class JsonFieldBinder {
    /**
     * The Pair's second element must be an Integer because each branch casts it, and any code
     * other than 501 or 502 leaves target untouched; defaultSettings may be null and matters only
     * for 502.
     */
    public static  void bindField(Object target,Object defaultSettings,JSONObject originSettings,String fieldName){
        Pair datas=JsonValueReader.readStringField(fieldName,originSettings);
        // 500: skip, 501: read the value from the JSON, 502: copy the value from the defaults
        if((Integer) datas.second!= 500){

            if((Integer) datas.second== 501){

                Object value = null;
                // A missing target field is reported through ErrorReporter only when
                // IxdaToConfig.DEBUG is set, and the method returns either way.
                Field field = findField(target,fieldName);
                if(field==null) {
                    if(  IxdaToConfig.DEBUG){
                        ErrorReporter.throwError(null,target.getClass().getName()+"中找不到对象 "+fieldName+"无法进行赋值!");
                    }
                    return ;
                }
                final int type=getFieldKind(field);
                switch(type){
                    case 0: {
                        int  data=0;
                        // The has check plus the swallowed JSONException mean an absent or
                        // unconvertible value writes the zero value, not the field's previous
                        // value; for example a JSON value "abc" for an int field ends up as 0.
                        if (originSettings.has(fieldName)) {
                            try {
                                data = originSettings.getInt(fieldName);
                            } catch (JSONException ignored) {
                            }
                        }
                        value=data;
                    } break;
                    case 1: {
                        boolean  data=false;
                        if (originSettings.has(fieldName)) {
                            try {
                                data = originSettings.getBoolean(fieldName);
                            } catch (JSONException ignored) {
                            }
                        }
                        value=data;
                    }  break;
                    case 2: {
                        long  data= 0;
                        if (originSettings.has(fieldName)) {
                            try {
                                data = originSettings.getLong(fieldName);
                            } catch (JSONException ignored) {
                            }
                        }
                        value=data;
                    } break;case 3: {
                        double  data=0;
                        if (originSettings.has(fieldName)) {
                            try {
                                data = originSettings.getDouble(fieldName);
                            } catch (JSONException ignored) {
                            }
                        }
                        value=data;
                    }  break;
                    case 4: {
                        // For String fields the fallback is null, so an absent key clears the
                        // field.
                        String  data=null;
                        if (originSettings.has(fieldName)) {
                            try {
                                data = originSettings.getString(fieldName);
                            } catch (JSONException ignored) {
                            }
                        }
                        value=data;
                    } break;
                    default:
                        // Reached for kind 5; if throwError returns, value stays null, and the set
                        // below stores null into a reference field or throws
                        // IllegalArgumentException on a primitive one, which is caught.
                        ErrorReporter.throwError(null,  "对象"+target.getClass().getName()+"中的字段"+fieldName+"不能使用,当前的类型是:"+field.getType().getName()+",支持的类型,double,int ,boolean,long,string你所添加的字段应该是jsonobject没有的");
                } //end switch

                // Both reflective failures are ignored, so a type mismatch leaves the field as it
                // was.
                try {
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e) {
                }
            }else if((Integer) datas.second== 502){
                if(defaultSettings ==null) {
                    return ;
                }

                Object value = null;
                // The defaults object may be a different class from target; only the field name
                // has to match, and it is looked up separately on each.
                Field field = findField(defaultSettings,fieldName);
                if(field== null){
                    return ;
                }
                try {
                    value = field.get(defaultSettings);
                } catch (IllegalAccessException e1) {
                }
                // value is null when the defaults field holds null or the read threw
                // IllegalAccessException; primitive kinds then get a zero, while String and
                // unsupported kinds keep null.
                if(value==null){

                    final int type=getFieldKind(field);
                    switch(type){
                        case 0: {
                            value= 0;
                        } break;
                        case 1: {
                            value=false;
                        }  break;
                        case 2: {
                            value= 0;
                        } break;case 3: {
                            value=0.0;
                        }  break;
                        default:
                            break;
                    } //end switch
                }

                Field targetField = findField(target,fieldName);
                if(targetField== null){
                    return;
                }

                try {
                    targetField.set(target, value);
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e) {
                }


            }

        }
    }

    // 0: int, 1: boolean, 2: long, 3: double, 4: String, 5: unsupported
    public static int getFieldKind(final Field field) {
        // Exact class comparison means wrapper types such as Integer, and float or short fields,
        // all fall through to kind 5.
        if(field.getType()== int.class){
            return 0;
        }else if(field.getType()== boolean.class){

            return 1;
        }else if(field.getType()== double.class){
            return 3;
        }else if(field.getType()== long.class){
            return 2;
        }else if(field.getType()== double.class){
            return 2;
        }else if(field.getType()== String.class){
            return 4;
        }else {
            return  5;
        }
    }

    // Looks up a public field first, then declared fields up the class hierarchy
    public static Field findField(Object data,String fieldName){
        Field field;


        try {
            // getField only finds public fields, including inherited ones; non-public fields go
            // through the declared-field walk below, which also makes them accessible so later get
            // and set calls succeed.
            field=data.getClass().getField(fieldName);
            return field;
        }catch (NoSuchFieldException e){

            Class searchClass=data.getClass();
            // The walk stops before Object, so its fields are never searched; a null result tells
            // bindField to skip the field.
            while (searchClass!=null && searchClass!=Object.class) {
                try {
                    field=searchClass.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException e2){
                    searchClass=searchClass.getSuperclass();
                }
            }
            String simplename= data.getClass().getSimpleName();
            // The failure is reported only when the searched object's simple class name is
            // JSONObject or JSONArray; any other class just gets null.
            if(simplename.equals("JSONObject")||simplename.equals("JSONArray")){
                ErrorReporter.throwError(null,"find private field fail  "+fieldName+ " at "+ data.getClass().getSimpleName() +".class 是不是传错类型了?");
            }
            return null;
        }
    }


}

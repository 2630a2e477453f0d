/*
 * Fills Java objects from org.json data by reflection, matching each field to the JSON key of the
 * same name. fromJson(Type, …) and fromJSON create instances through the no-arg constructor and
 * hand them to fromJson(Object, …). That method converts scalars by the field's type name, builds
 * lists through extractArrayListField and recurses into nested objects. Exceptions are printed or
 * ignored rather than thrown, so callers may receive partly filled objects, shortened lists or
 * null.
 */
package com.ebay.kr.base.api;

import com.ebay.kr.util.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * JSON 데이터를 클라스로 mapping해주는 역활을 한다.
 */
public class JSONMapper {

    /**
     * 인자로 넘어온 Type의 객체로 JSONObject의 정보를 매핑한다.
     * nativecode인 String,int 등은 처리가 안될수 있으니 호출자 쪽에서 잘해주어야 한다.
     * @param type
     * @param jsonObj
     * @return
     */
    public Object fromJson(Type type, JSONObject jsonObj) {

        // If newInstance throws, null is returned; if mapping fails afterwards, the partly filled
        // instance is returned because target was already assigned.
        Object target = null;

        try {

            // type must be a Class with an accessible no-arg constructor; a ParameterizedType
            // fails this cast and the method returns null.
            target = ((Class)type).newInstance();
            target = fromJson(target, jsonObj);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return target;
    }


    /**
     * Creates one instance per array element, but a failure ends the whole loop and keeps only
     * earlier items, e.g. a non-object at index 2 of five yields a two-item list.
     */
    public ArrayList fromJSON(Type type, JSONArray jsonArrayObject) {
        ArrayList resultList = new ArrayList();

        try {

            for (int jsonArrayIndex = 0; jsonArrayIndex < jsonArrayObject.length(); ++jsonArrayIndex) {

                Object target = ((Class)type).newInstance();
                fromJson(target, jsonArrayObject.getJSONObject(jsonArrayIndex));
                resultList.add(target);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultList;
    }


    /**
     * JSONObject 하나만 넣어주는 경우
     */
    public Object fromJson(Object target, JSONObject jsonObj) {

        ArrayList<Field> fields = ReflectUtil.getFields(target.getClass(), null);

        for(Field var : fields) {

            String name = var.getName();
            String typeStr = var.getType().getName();

            // isNull is true for both a missing key and a JSON null, so either case leaves the
            // field at its current or default value.
            if (jsonObj.isNull(name)) {
                continue;
            }

            var.setAccessible(true); // private 변수 접근 가능하게 하기.

            try {
                // Types are matched by a substring of the class name, checked in this order. Only
                // int and java.lang.Integer take this branch, matched by their exact names.
                if (typeStr.equals("int") || typeStr.equals("java.lang.Integer")) {
                    try {
                        // optInt does not throw: a numeric string is converted, and a non-numeric
                        // value such as "abc" gives 0.
                        var.set(target, jsonObj.optInt(name));
                    } catch (Exception fie) {
                        var.set(target, Integer.parseInt(jsonObj.getString(name)));
                    }

                } else if (typeStr.indexOf("long") != -1 || typeStr.indexOf("java.lang.Long") != -1) {
                    try {
                        var.set(target, jsonObj.optLong(name));
                    } catch (Exception fie) {
                        var.set(target, Long.parseLong(jsonObj.getString(name)));
                    }

                } else if (typeStr.indexOf("float") != -1 || typeStr.indexOf("java.lang.Float") != -1) {
                    try {
                        // optDouble gives NaN for a non-numeric value, which the cast turns into
                        // Float.NaN.
                        var.set(target, (float) jsonObj.optDouble(name));
                    } catch (Exception fie) {
                        var.set(target, Float.parseFloat(jsonObj.getString(name)));
                    }

                } else if (typeStr.indexOf("double") != -1 || typeStr.indexOf("java.lang.Double") != -1) {
                    try {
                        var.set(target, jsonObj.optDouble(name));
                    } catch (Exception fie) {
                        var.set(target, Double.parseDouble(jsonObj.getString(name)));
                    }

                } else if (typeStr.indexOf("boolean") != -1 || typeStr.indexOf("java.lang.Boolean") != -1) {

                    try {
                        // optBoolean accepts a boolean or the strings "true"/"false" in any case;
                        // anything else gives false.
                        var.set(target, jsonObj.optBoolean(name));
                    } catch (Exception fie) {
                        var.set(target, Boolean.parseBoolean(jsonObj.getString(name)));
                    }
                } else if (typeStr.indexOf("java.lang.String") != -1) {
                    try {
                        // optString turns numbers and booleans into text, e.g. 12 becomes "12".
                        var.set(target, jsonObj.optString(name));
                    } catch (Exception fie) {
                        fie.printStackTrace();
                        var.set(target, String.valueOf(jsonObj.get(name)));
                    }
                } else if (typeStr.indexOf("java.util.List") != -1 || typeStr.indexOf("java.util.ArrayList") != -1) {

                    //List
                    ParameterizedType listType = (ParameterizedType) var.getGenericType();
                    // Only the first type argument is read and it must be a plain Class; for
                    // List<List<X>> the cast throws and the field is left unset.
                    Class<?> listClass = (Class<?>) listType.getActualTypeArguments()[0];

                    ArrayList list = new ArrayList();

                    // The list goes onto the field before it is filled, so if getJSONArray throws
                    // because the value is not an array, the field keeps an empty list.
                    var.set(target, list);

                    extractArrayListField(list, listClass, jsonObj.getJSONArray(name));

                } else { // 순환적으로 호출하는..

                    // Any other type is treated as a nested object with a no-arg constructor; if
                    // the value is not a JSON object, the recursive call throws on null and the
                    // field keeps the empty instance.
                    Object newItemObject = var.getType().newInstance();
                    var.set(target, newItemObject);

                    fromJson(newItemObject, jsonObj.optJSONObject(name));
                }

            } catch (Exception e) {
                // A failure affects only this field; the loop continues with the next one.
                e.printStackTrace();
            }
        }

        return target;
    }


    /**
     * Applies the same type-name rules as fromJson, but each element is tried on its own, so a bad
     * element is dropped and later ones are still appended.
     */
    private void extractArrayListField(ArrayList arrayList, Class itemClass, JSONArray jsonArray) {

        String typeStr = itemClass.getName();

        Object newItemObject = null;

        for (int jsonArrayIndex = 0; jsonArrayIndex < jsonArray.length(); ++jsonArrayIndex) {

            //jsonArrayIndex 번째 item일 list에 추가

            // 1. int, long, float, double, Boolean, String...
            // 2. 그 외에는 class일 것이다.

            try {
                if (typeStr.equals("int") || typeStr.equals("java.lang.Integer")) {
                    arrayList.add(jsonArray.optInt(jsonArrayIndex));
                } else if (typeStr.indexOf("long") != -1 || typeStr.indexOf("java.lang.Long") != -1) {
                    arrayList.add(jsonArray.optLong(jsonArrayIndex));
                } else if (typeStr.indexOf("float") != -1 || typeStr.indexOf("java.lang.Float") != -1) {

                    arrayList.add((float) jsonArray.optDouble(jsonArrayIndex));

                } else if (typeStr.indexOf("double") != -1 || typeStr.indexOf("java.lang.Double") != -1) {

                    arrayList.add(jsonArray.optDouble(jsonArrayIndex));

                } else if (typeStr.indexOf("boolean") != -1 || typeStr.indexOf("java.lang.Boolean") != -1) {

                    arrayList.add(jsonArray.optBoolean(jsonArrayIndex));

                } else if (itemClass.getName().indexOf("java.lang.String") != -1) {

                    arrayList.add(jsonArray.optString(jsonArrayIndex));

                } else {

                    // The instance is filled before it is added, so an element that is not a JSON
                    // object never enters the list.
                    newItemObject = itemClass.newInstance();
                    fromJson(newItemObject, jsonArray.getJSONObject(jsonArrayIndex));
                    arrayList.add(newItemObject);

                }
            }catch(Exception e) {
                // 에러는 무시한다.
            }

        }
    }

}

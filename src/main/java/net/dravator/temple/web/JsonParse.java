/*
 * Turns JSON text from the web service into bean objects by reflection, filling each declared
 * field of the target class through its public set<Name> method with the raw JSON value under the
 * same key. The list methods split a JSON array, optionally taken from a wrapper object by
 * parentKey, and pass each element to an object method. The object methods call back into a list
 * method for the one field named as holding a nested array. Parse errors are swallowed, so callers
 * get null, a partial list or a bean whose unmatched fields keep their defaults.
 */
package net.dravator.temple.web;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json解析工具类
 */
public class JsonParse {
	/**
	 * Created eagerly and, with the private constructor, the only instance handed out; it holds no
	 * other state, so every caller shares it.
	 */
	static JsonParse jsonParse = new JsonParse();

	private JsonParse() {

	}

	public static JsonParse getJsonParse() {
		return jsonParse;
	}

	/**
	 * 将json解析成列表;bean
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Object> parseWebDataToList(String parentKey,
			String strArray, Class<?> cla) {
		// Stays null when the input is null or empty or the parentKey lookup or array parse
		// throws; once created, an exception later in the loop returns the elements gathered so
		// far.
		ArrayList<Object> alObjects = null;
		try {
			if (strArray != null) {
				if (!"".equals(strArray)) {
					if (parentKey != null && !"".equals(parentKey)) {
						JSONObject json = new JSONObject(strArray);
						// With a parentKey the input must be an object, e.g. {"rows":[...]} with
						// parentKey "rows"; a missing key makes get throw, so null is returned.
						strArray = json.get(parentKey) + "";
					}
					if (strArray != null && !"".equals(strArray)) {
						alObjects = new ArrayList<Object>();
						JSONArray array = new JSONArray(strArray);
						if (array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array
										.getJSONObject(i);
								// Each element is re-serialized and parsed again as a bean; a null
								// bean from parseWebDataToObject is still added.
								final String parstValue = jsonObject.toString();
								if (!TextUtils.isEmpty(parstValue)) {
									Object object = parseWebDataToObject(
											parstValue, cla);
									alObjects.add(object);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alObjects;
	}

	/**
	 * 将json解析成obj
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public Object parseWebDataToObject(String strArray, Class<?> cla) {

		try {
			if (strArray != null && !"".equals(strArray)) {
				Field[] fields = cla.getDeclaredFields();
				JSONObject jsonObject = new JSONObject(strArray);
				// cla needs an accessible no-argument constructor, otherwise the outer catch
				// returns null.
				Object object = cla.newInstance();
				for (int j = 0; j < fields.length; j++) {
					Field field = fields[j];
					String fieldName = field.getName();
					// Field title gives setTitle; getMethod then needs a public setter whose
					// parameter type equals the field's declared type exactly.
					String methodName = "set"
							+ fieldName.substring(0, 1).toUpperCase()
							+ fieldName.substring(1);
					try {
						Method method = cla.getMethod(methodName, field.getType());

						// A key missing from the JSON, or a value whose JSON type does not match
						// the setter (a number for a String field), throws here or in invoke, and
						// the inner catch leaves that field at its default; empty strings are
						// skipped.
						Object filedValue = jsonObject.get(fieldName);
						if (filedValue != null && !"".equals(filedValue)) {
							method.invoke(object, filedValue);
						}
					} catch (Exception e) {
					}
				}
				return object;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public Object parseWebDataToObjectInCludeList(String strArray,
			Class<?> cla, Class<?> includeClass, String listKey) {
		try {
			if (strArray != null && !"".equals(strArray)) {
				Field[] fields = cla.getDeclaredFields();
				JSONObject jsonObject = new JSONObject(strArray);
				Object object = cla.newInstance();

				for (int j = 0; j < fields.length; j++) {
					Field field = fields[j];
					String fieldName = field.getName();
					String methodName = "set"
							+ fieldName.substring(0, 1).toUpperCase()
							+ fieldName.substring(1);
					try {
						Method method = cla.getMethod(methodName, field.getType());
						// A null listKey makes equals throw inside the per-field catch, so every
						// field is skipped and an all-default bean is returned.
						if (!listKey.equals(fieldName)) {
							Object filedValue = jsonObject.get(fieldName);
							if (filedValue != null && !"".equals(filedValue)) {
								method.invoke(object, filedValue);
							}
						} else {
							// The value under listKey must be a bare array of includeClass items;
							// an empty or unparseable list leaves the field unset.
							List<Object> objectlist = parseWebDataToList("",
									jsonObject.get(listKey).toString(),
									includeClass);

							if (objectlist != null && objectlist.size() > 0) {
								method.invoke(object, objectlist);
							}

						}
					} catch (Exception e) {
					}
				}
				return object;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	public ArrayList<Object> parseWebDataToList(String parentKey,
			String strArray, Class<?> cla, Class<?> childClass,
			String childKey, String childlistKey) {
		// Created before the try, so this overload never returns null: failures give an empty or
		// partial list and are swallowed silently.
		ArrayList<Object> alObjects = new ArrayList<Object>();
		try {
			if (strArray != null && !"".equals(strArray)) {
				if (parentKey != null && !"".equals(parentKey)) {
					JSONObject json = new JSONObject(strArray);
					strArray = json.get(parentKey).toString();
				}
				if (strArray != null && !"".equals(strArray)) {
					Field[] fields = cla.getDeclaredFields();
					JSONArray array = new JSONArray(strArray);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							Object object = cla.newInstance();
							JSONObject jsonObject = array.getJSONObject(i);
							for (int j = 0; j < fields.length; j++) {
								Field field = fields[j];
								String fieldName = field.getName();
								String methodName = "set"
										+ fieldName.substring(0, 1)
												.toUpperCase()
										+ fieldName.substring(1);
								try {
									Method method = cla.getMethod(methodName,
											field.getType());
									if (!childKey.equals(fieldName)) {
										Object filedValue = jsonObject
												.get(fieldName);
										if (filedValue != null
												&& !"".equals(filedValue)) {
											method.invoke(object, filedValue);
										}
									} else {
										// With a non-empty childlistKey the childKey value must be
										// an object wrapping the array under that key; with an
										// empty one it must be a bare array of childClass items.
										List<Object> objectlist = parseWebDataToList(
												childlistKey, jsonObject.get(
														childKey).toString(),
												childClass);
										if (objectlist != null
												&& objectlist.size() > 0) {
											method.invoke(object, objectlist);
										}
									}
								} catch (Exception e) {
								}
							}

							alObjects.add(object);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return alObjects;
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	public Object parseWebDataToBoKeList(String strArray, Class<?> cla,
			Class<?> includeClass, String listKey) {
		try {
			if (strArray != null && !"".equals(strArray)) {
				Field[] fields = cla.getDeclaredFields();
				JSONObject jsonObject = new JSONObject(strArray);
				Object object = cla.newInstance();

				for (int j = 0; j < fields.length; j++) {
					Field field = fields[j];
					String fieldName = field.getName();
					String methodName = "set"
							+ fieldName.substring(0, 1).toUpperCase()
							+ fieldName.substring(1);
					try {
						Method method = cla.getMethod(methodName, field.getType());
						if (!listKey.equals(fieldName)) {
							Object filedValue = jsonObject.get(fieldName);
							if (filedValue != null && !"".equals(filedValue)) {
								method.invoke(object, filedValue);
							}
						} else {
							// Each item of the listKey array becomes another cla bean whose "data"
							// array holds includeClass items, so the result nests two levels; an
							// empty list is still set, only null is skipped.
							List<Object> objectlist = parseWebDataToList_Boke(
									"", jsonObject.get(listKey).toString(),
									cla, includeClass);

							if (objectlist != null) {
								method.invoke(object, objectlist);
							}

						}
					} catch (Exception e) {
					}
				}
				return object;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public ArrayList<Object> parseWebDataToList_Boke(String parentKey,
			String strArray, Class<?> cla, Class<?> childcls) {
		ArrayList<Object> alObjects = null;
		try {
			if (strArray != null) {
				if (!"".equals(strArray)) {
					if (parentKey != null && !"".equals(parentKey)) {
						JSONObject json = new JSONObject(strArray);
						strArray = json.get(parentKey) + "";
					}
					if (strArray != null && !"".equals(strArray)) {
						alObjects = new ArrayList<Object>();
						JSONArray array = new JSONArray(strArray);
						if (array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array
										.getJSONObject(i);
								final String parstValue = jsonObject.toString();
								if (!TextUtils.isEmpty(parstValue)) {
									// The key "data" is fixed, so every element's nested array
									// must sit under that name.
									Object object = parseWebDataToObjectInCludeList(
											parstValue, cla, childcls, "data");
									alObjects.add(object);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alObjects;
	}
}

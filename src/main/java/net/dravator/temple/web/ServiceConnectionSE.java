/*
 * Adapts one HttpURLConnection to ksoap2's ServiceConnection interface so a SOAP transport can
 * drive a plain java.net request. Headers, method and timeout must be set before connect or either
 * stream is opened, since HttpURLConnection rejects those changes once connected; setHttpHead adds
 * headers read from an entity's getters.
 */
package net.dravator.temple.web;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.transport.ServiceConnection;

public class ServiceConnectionSE implements ServiceConnection {
    private HttpURLConnection connection;

    public ServiceConnectionSE(String url) throws IOException {
        // openConnection only creates the object and sends nothing until connect or a stream call;
        // doOutput is enabled so a request body can be written.
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        this.connection.setUseCaches(false);
        this.connection.setDoOutput(true);
        this.connection.setDoInput(true);
    }

    public void connect() throws IOException {
        this.connection.connect();
    }

    public void disconnect() {
        this.connection.disconnect();
    }

    public void setRequestProperty(String key, String value) {
        this.connection.setRequestProperty(key, value);
    }

    public void setRequestMethod(String requestMethod) throws IOException {
        this.connection.setRequestMethod(requestMethod);
    }

    public OutputStream openOutputStream() throws IOException {
        return this.connection.getOutputStream();
    }

    public InputStream openInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    public InputStream getErrorStream() {
        return this.connection.getErrorStream();
    }

    public void setConnectionTimeOut(int timeout) {
        // Only the connect timeout is set; reads keep the connection's default.
        this.connection.setConnectTimeout(timeout);
    }

    public void setHttpHead(Object entity) {
        try {
            Class<?> entityClass = entity.getClass();
            Field[] field = entityClass.getDeclaredFields();
            for (Field f : field) {
                // Each remaining declared field becomes a header named after it, e.g. field token
                // read through getToken, and a header already set keeps its value. A getter that
                // throws leaves the loop through the outer catch, so later fields are not added.
                if (!"mContext".equals(f.getName()) && !"paramEntity".equals(f.getName())) {
                    Object v = invokeMethod(entity, f.getName(), null);
                    // A null value (or a field with no getter) sets no header and the loop goes on.
                    if (v != null && TextUtils.isEmpty(this.connection.getRequestProperty(f.getName()))) {
                        this.connection.setRequestProperty(f.getName(), v.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Object invokeMethod(Object owner, String fieldName, Object[] args) throws Exception {
        Class<? extends Object> ownerClass = owner.getClass();
        String capitalizedName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        Method method = null;
        try {
            // Only a public no-argument get<Name> is found; a boolean is<Name> getter is not, so
            // such fields give null.
            method = ownerClass.getMethod("get" + capitalizedName, new Class[0]);
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e2) {
            return null;
        }
        return method.invoke(owner, args);
    }
}

/*
 * Supplies Retrofit with a request-body converter for BodyPVLog values, and leaves every other
 * type to the default factory behavior. The converter first builds a JSON object from the value's
 * userId, userAgent and ts. It then reads the log file at the value's path and parses its lines as
 * JSON objects into a "logs" array. The serialized object is sent as a UTF-8 JSON body.
 */
package fentario.mchatcore.net.retrofit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import fentario.mchatcore.net.retrofit.entities.BodyPVLog;
import fentario.mchatcore.util.Util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class UploadPVLogConvert extends Converter.Factory {
    private final static String TAG = "UploadPVLogConvert";

    /**
     * Returns a new instance on each call, which is possible because the factory holds no state.
     */
    public static UploadPVLogConvert create() {
        return new UploadPVLogConvert();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only the exact BodyPVLog class matches here. Any other type goes to the superclass,
        // whose default returns null, so Retrofit tries its next factory.
        if (type == BodyPVLog.class) {
            return new UploadPVLogConverterFactory();
        } else {
            return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }

    private final class UploadPVLogConverterFactory implements Converter<BodyPVLog, RequestBody> {
        private final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");

        @Override
        public RequestBody convert(BodyPVLog value) throws IOException {
            // This stays empty if a JSONException reaches the outer catch. The request then
            // carries a zero-length body that still has the JSON media type.
            String jsonBody = "";
            JSONObject params = new JSONObject();
            try {
                params.put("userId", value.getUserId());
                params.put("userAgent", value.getUserAgent());
                params.put("ts", value.getTs());
                JSONArray logsArray = new JSONArray();
                String line;
                FileInputStream fis = null;
                InputStreamReader isr = null;
                BufferedReader br = null;
                try {
                    // A missing file or a read error is only printed. The body then still holds
                    // userId, userAgent and ts but has no "logs" key, because the put below is
                    // skipped.
                    fis = new FileInputStream(new File(value.getLogPath()));
                    isr = new InputStreamReader(fis, "UTF-8");
                    br = new BufferedReader(isr);
                    // each non-empty line of the log file is one JSON entry
                    while (!Util.isNullOrEmpty((line = br.readLine()))) {
                        // A line that is not a JSON object throws JSONException. It passes through
                        // the finally block, so the streams are still closed, and reaches the
                        // outer catch, leaving jsonBody empty.
                        JSONObject obj = new JSONObject(line);
                        logsArray.put(obj);
                    }
                    params.put("logs", logsArray);
                } catch (FileNotFoundException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    // Each stream is closed in its own try, so a failure closing one does not stop
                    // the others from being closed.
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isr != null) {
                        try {
                            isr.close();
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

                jsonBody = params.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return RequestBody.create(MEDIA_TYPE, jsonBody);
        }
    }
}

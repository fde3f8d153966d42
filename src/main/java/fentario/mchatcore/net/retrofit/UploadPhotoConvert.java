/*
 * Supplies Retrofit with a converter that turns a BodyRequestPhoto into a raw binary request body
 * holding the file at the value's path. Other types are left to the default factory behavior.
 */
package fentario.mchatcore.net.retrofit;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import fentario.mchatcore.net.retrofit.entities.BodyRequestPhoto;
import fentario.mchatcore.util.MoLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class UploadPhotoConvert extends Converter.Factory {
    private final static String TAG = "UploadPhotoConvert";

    public static UploadPhotoConvert create() {
        return new UploadPhotoConvert();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only the exact BodyRequestPhoto class is handled.
        if (type == BodyRequestPhoto.class) {
            return new UploadPhotoConverterFactory();
        } else {
            return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }


    public final class UploadPhotoConverterFactory implements Converter<BodyRequestPhoto, RequestBody> {
        private final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;charset=UTF-8");

        @Override
        public RequestBody convert(BodyRequestPhoto value) throws IOException {
            MoLog.w(TAG, "UploadPhotoConverterFactory convert....:"+value.getFilePath());
            File file = new File(value.getFilePath());
            // The body wraps the File itself, and OkHttp reads its bytes only when the request is
            // written. A missing or unreadable file therefore fails at send time, not here.
            return RequestBody.create(MEDIA_TYPE, file);
        }
    }
}

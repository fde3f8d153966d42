package fentario.mchatcore.logic.facedetection.http;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a sticker, filter or gift zip from its full URL, streamed rather than buffered.
 */
public interface DownStickerApis {
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);
}

package fentario.mchatcore.net.retrofit;

/**
 * Common parent of the backend service interfaces ({@code TinyApiService}, {@code LoginService})
 * that {@link RetrofitManager} creates against the app's API base URL. Declares no calls itself.
 */
public interface RetrofitLLImpl {
}

package app.net;

public class ServiceBundle {
    public ApiClient  apiClient;
    public AppApiServiceFactory  retryPolicy;
    public LoginService  httpClient;
    public SecureClient  socketClient;
}

package app.net;

public class ResultHolder {
    public ApiResponse<?> response;
}

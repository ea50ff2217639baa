package app.api;

/** Told on the main thread how a download ended: the body text, or null with success false. */
public interface ResponseHandler {
    void onResponse(String response, boolean success);
}

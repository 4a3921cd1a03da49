package app.passport;

public final class EmptyMarker {
}

package app.passport;

public class PlaceholderState
{
    public PlaceholderState(final int n) {}
}

package app.passport;

/**
 * Has no fields, so the type of the event alone signals the due-date change.
 */
public final class DueDateChangedEvent {
}

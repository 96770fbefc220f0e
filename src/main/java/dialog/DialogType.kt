package dialog

/**
 * Kinds of the general dialog; on the sign-out question the first button signs the player out.
 */
enum class DialogType {
    /**
     * The default kind, whose first button has no sign-out action.
     */
    DLG_GENERAL_DEFAULT,
    DLG_GENERAL_GOOGLE_SIGN_OUT
}

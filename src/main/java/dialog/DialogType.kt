package dialog

/**
 * Kinds of the general dialog; the kind tells the dialog's target what a button click means.
 */
enum class DialogType {
    DLG_GENERAL_DEFAULT,
    DLG_GENERAL_GOOGLE_SIGN_OUT
}

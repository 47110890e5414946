package vn.talnora.efsdk.mvc.view.login

interface ILoginFragment {
    /**
     * What a Loading view waits for, with the title and message it shows meanwhile.
     */
    enum class LoadItem(val title: String, val msg: String) {
        LOGIN("Log in", "Logging in...")
    }
}

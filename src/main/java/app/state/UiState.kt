/*
 * Closed set of singleton screen states, so a when over them can be exhaustive.
 */
package app.state

sealed class UiState {
    object Initial : UiState()
    object Loading : UiState()
    object Empty : UiState()
    object Failure : UiState()
    object Success : UiState()
}

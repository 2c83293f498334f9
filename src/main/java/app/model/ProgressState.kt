package app.model

/**
 * State of a loading row (the progress layout's item variable).
 */
class ProgressState

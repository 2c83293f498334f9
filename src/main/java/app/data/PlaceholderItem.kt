package app.data

/**
 * A row that stands in while its content is missing; title says what it waits for.
 */
class PlaceholderItem(var title: String? = null)

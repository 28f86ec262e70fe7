package sfmc

/** A call's arguments as the config map; arguments that are not a map make the cast throw. */
internal fun MapArgs(arguments: Any?) = arguments as Map<*, *>

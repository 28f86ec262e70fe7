package app.coroutine

/** The flow that owns CoroutineMutex slots. */
class m_2<T>

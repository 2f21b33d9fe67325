/*
 * Runs block on current.c() inside the lambda passed to a.
 */
package unnamed

public suspend fun ny2<yq9>.edit(block: suspend zd8.() -> Unit): yq9 {
    return a { current ->
        val copy: zd8 = current.c()
        block(copy)
        copy
    }
}

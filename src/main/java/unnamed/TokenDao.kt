package unnamed

/** The token table's access of the sign-in Room database (PassportDatabase.getTokenDao); no code reads or writes it yet. */
interface TokenDao

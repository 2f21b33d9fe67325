package unnamed

/** The client table's access of the sign-in Room database (PassportDatabase.getClientDao); no code reads or writes it yet. */
interface ClientDao

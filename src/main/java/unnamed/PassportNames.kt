package unnamed

// The sign-in library's classes that files of this package name without an import: each points at
// the class that stands under that name in the library.
typealias Environment = com.yandex.passport.internal.Environment
typealias ClientToken = com.yandex.passport.internal.entities.ClientToken
typealias ModernAccount = com.yandex.passport.internal.ModernAccount
typealias AccountType = com.yandex.passport.api.AccountType
typealias LogLevel = app.log.LogLevel

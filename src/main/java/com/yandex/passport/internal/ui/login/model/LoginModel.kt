/*
 * Assembles the login BaseModel from a default LoginState, reducer, middlewares and wish mapper;
 * the event handler supplies both the event flow and the transform that turns events into actions.
 */
package com.yandex.passport.internal.ui.login.model

import app.mvi.BaseModel
import com.yandex.passport.internal.ui.login.model.middleware.LoginMiddlewares
import com.yandex.passport.internal.ui.login.model.middleware.RegistrationMiddlewares

internal class LoginModel(
    reducer: LoginReducer,
    actors: RegistrationMiddlewares,
    middlewares: LoginMiddlewares,
    wishMapper: LoginReducer2,
    events: LoginEventHandler,
) : BaseModel<LoginEvent, LoginWish, LoginAction, LoginState>(
    LoginState(),
    reducer,
    middlewares,
    actors,
    wishMapper,
    events.eventFlow,
    events
)

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

// A scope whose job is a supervisor child of this scope's job.
fun CoroutineScope.newScope() = CoroutineScope(coroutineContext + SupervisorJob(coroutineContext[Job]))

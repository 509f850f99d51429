package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreOfflineCapability
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Describes the offline editing capability of a layer or table.
 */
public class OfflineCapability internal constructor(
    internal val coreOfflineCapability: CoreOfflineCapability
) {
  // Cached public error; queried again from the core object while it is still null.
  private var _error: Throwable? = null

  // en: Gets any error that occurred during the initialization of the offline capability.
  // ja: オフライン機能の初期化時に発生したエラーを取得します。
  // zh-hans: 获取离线功能初始化期间发生的任何错误。
  // de: Ruft alle Fehler ab, die während der Initialisierung der Offline-Funktion aufgetreten sind.
  // fr: Récupère les erreurs éventuelles survenues pendant l'initialisation des fonctionnalités hors ligne.
  // it: Ottiene l'errore che si è verificato durante l'inizializzazione della funzione offline.
  // es: Obtiene el error que se produjo durante la inicialización de la funcionalidad sin conexión.
  // pt-br: Obtém qualquer erro que ocorreu durante a inicialização da funcionalidade off-line.
  // ru: Получает сообщение об ошибке, поступившее при инициализации автономной функции.
  // ko: 오프라인 기능 초기화 중에 발생한 모든 오류를 가져옵니다.
  public val error: Throwable?
    get() {
      // Only a non-null result is cached. While the core reports no error, every read asks the
      // core again, so an error that appears later is still seen. Once an error is converted, the
      // same Throwable instance is returned on every later read.
      if (_error == null) {
        _error = coreOfflineCapability.error?.convertToPublic()
      }
      return _error
    }

  // en: Gets the remains online flag.
  // ja: Gets the remains online flag.
  // zh-hans: Gets the remains online flag.
  // de: Gets the remains online flag.
  // fr: Gets the remains online flag.
  // it: Gets the remains online flag.
  // es: Gets the remains online flag.
  // pt-br: Gets the remains online flag.
  // ru: Gets the remains online flag.
  // ko: Gets the remains online flag.
  public val remainsOnline: Boolean
    get() = coreOfflineCapability.remainsOnline

  // en: Gets whether the offline editing is supported or not.
  // ja: オフライン編集がサポートされているかどうかを取得します。
  // zh-hans: 获取离线编辑是否支持。
  // de: Gibt an, ob das Offline-Bearbeiten unterstützt wird (true) oder nicht (false).
  // fr: Indique si la modification en mode hors ligne est prise en charge ou non.
  // it: Ottene se la modifica offline viene supportata o meno.
  // es: Obtiene si la edición sin conexión está admitida o no.
  // pt-br: Retorna se a edição off-line é ou não é suportada.
  // ru: Возвращает, поддерживается ли автономное изменение объектов.
  // ko: 오프라인 편집의 지원 여부를 가져옵니다.
  public val supportsOffline: Boolean
    get() = coreOfflineCapability.supportsOffline

  /**
   * Factory builds wrappers with the internal constructor, so each wrapper holds the given core
   * capability rather than a copy made here.
   */
  public object Factory : WrappingFactory<CoreOfflineCapability, OfflineCapability>(::OfflineCapability)
}
